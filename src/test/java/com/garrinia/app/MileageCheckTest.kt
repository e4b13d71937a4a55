/*
 * Opens the mileage screen after connecting to an ELM327 simulator set up with a VIN, two
 * distances and a run time, then checks each field and the AI conclusion against those values.
 */
package com.garrinia.app

import android.view.View
import android.widget.TextView
import elm327.Elm327Simulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MileageCheckTest {

    /**
     * The link state is process-wide, so each test leaves it disconnected.
     */
    @After
    fun disconnect() = resetLinkState()

    @Test
    fun mileageScreenShowsVinDistancesRunTimeAndConclusion() {
        val sim = Elm327Simulator().apply { vin = "VF3LCBHZB6S123456"; kmSinceClear = 1520; kmWithMil = 37; runTimeSec = 7260 }
        val activity = connectToStandIn(sim)

        activity.findViewById<View>(R.id.cardMileage).performClick()
        val conclusion = { activity.findViewById<TextView>(R.id.tvAiConclusion) }
        // The fragment may not exist yet, so the view is looked up again on every pass before its
        // text is read.
        runMainLooperUntil(30000) { activity.findViewById<View>(R.id.tvAiConclusion) != null && conclusion().text.isNotEmpty() }

        assertEquals("VF3LCBHZB6S123456", activity.findViewById<TextView>(R.id.tvVinCode).text.toString())
        // the instrument cluster's odometer (22 E0E9 on header 625A03)
        assertTrue(sim.received.containsAll(listOf("ATSH625A03", "1003", "22E0E9")))
        assertEquals("123456 км", activity.findViewById<TextView>(R.id.tvEcuMileage).text.toString())
        assertEquals("1520 км", activity.findViewById<TextView>(R.id.tvDistanceCleared).text.toString())
        assertEquals("37 км", activity.findViewById<TextView>(R.id.tvDistanceMil).text.toString())
        // 7260 s is 2 × 3600 + 60, shown as 2 hours and 1 minute.
        assertEquals("2ч 1мин", activity.findViewById<TextView>(R.id.tvEngineRunTime).text.toString())
        // The conclusion text is passed as the failure message, so a failing run shows what was
        // written.
        assertTrue(conclusion().text.toString(), conclusion().text.contains("1520") && conclusion().text.contains("37 км"))
    }
}
