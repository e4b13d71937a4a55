/*
 * Checks that a long press on a live value offers formulas decoded by the AI, and that saving one
 * changes the value shown. The app's custom AI provider is pointed at a local AiServer and the app
 * connects to an ELM327 simulator. The test then opens the parameter list and waits for engine
 * speed (01:0C) to show a reading.
 */
package com.garrinia.app

import aiserver.AiServer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obd3.PidRegistry
import elm327.Elm327Simulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CustomFormulaTest {
    private val ai = AiServer.start(0)

    @After
    fun stop() {
        // stop(0) closes the server without waiting for open exchanges. The PidRegistry cache and
        // the link state also outlive the test, so they are cleared too.
        ai.stop(0)
        PidRegistry.cache.clear()
        resetLinkState()
    }

    @Test
    fun longPressedValueTakesTheSavedAiFormula() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putString("ai_provider", "custom")
            .putString("ai_api_key", "test-key").putInt("ai_proxy_mode", 2)
            .putString("ai_custom_endpoint", "http://127.0.0.1:${ai.address.port}/v1/chat/completions").commit()
        val activity = connectToStandIn(Elm327Simulator())
        activity.findViewById<View>(R.id.cardParameters).performClick()
        runMainLooperUntil(5000) { activity.navController().currentDestination!!.id == R.id.availableParamsFragment }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewParameters)
        fun row(key: String): View? {
            // Measuring and laying out before every lookup attaches the rows bound since the last
            // pass; the height spec 0 means unspecified.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, 5000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.textValueDetail).text == key }
        }
        fun shown(key: String) = listOf(R.id.textValue, R.id.textUnit).map { row(key)!!.findViewById<TextView>(it).text.toString() }
        fun buttons(view: View): List<Button> = if (view is Button) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else emptyList()
        runMainLooperUntil(20000) { row("01:0C")?.let { shown("01:0C")[0] != "—" } == true }
        // Engine speed is the two data bytes divided by 4: 0x0CD0 is 3280, and 3280 / 4 gives
        // 820.0.
        assertEquals(listOf("820.0", "rpm"), shown("01:0C"))

        // a long press on the value opens the AI's formulas; Save on one applies it
        row("01:0C")!!.performLongClick()
        runMainLooperUntil(10000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // AiServer's Word variant applies scale 1 and offset 0 to the first two data bytes, so
        // 0x0CD0 yields 3280.0, the text this button starts with.
        buttons(ShadowDialog.getLatestDialog().window!!.decorView).single { it.text.startsWith("Word: 3280.0") }.performClick()
        assertEquals("Применено: Word", ShadowToast.getTextOfLatestToast())
        // the saved two-byte formula reads A * 256 + B: 820 rpm is 0x0CD0
        assertEquals(listOf("3280.0", ""), shown("01:0C"))
    }
}
