/*
 * Exercises screen flows after a Bluetooth connect to the simulator: clearing trouble codes,
 * returning from a code's detail, the health check report, the no-adapter notice, the eco-trip
 * caption, and the generic service 01 decoder. Each UI test starts from the menu through
 * connectToMenu and moves between screens with the press and text helpers.
 */
package com.garrinia.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obd2.ObdSupport
import app.obd3.SupportedPid
import app.obd3.SystemCategory
import obd.ObdResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreenSlipsTest {
    /** Connects over Bluetooth to the ELM327 stand-in, as ConnectBluetoothTest does, and returns on the menu. */
    private fun connectToMenu(): MainActivity = connectOverBluetooth()

    /**
     * The row count of the trouble-code list, read from its adapter so no layout is needed.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.viewErrorList).adapter!!.itemCount

    private fun MainActivity.scanCodes() {
        findViewById<View>(R.id.btnStartScan).performClick()
        // The list is not empty once the read has completed, and the wait relies on that.
        runMainLooperUntil(30000) { rows() > 0 }
    }

    @Test
    fun clearedCodesLeaveTheListAndStats() {
        val activity = connectToMenu()
        activity.press(R.id.cardDiagnostics)
        activity.scanCodes()
        // Before the clear there are three codes, all medium.
        assertEquals("Low: 0 | Medium: 3 | High: 0", activity.text(R.id.textViewStats))
        activity.findViewById<View>(R.id.clearCodesButton).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runMainLooperUntil(10000) { activity.rows() == 0 }
        assertEquals(0, activity.rows())
        assertEquals(activity.getString(R.string.error_stats_empty), activity.text(R.id.textViewStats))
        // a new read finds only the permanent code, which Mode 04 does not clear
        activity.scanCodes()
        assertEquals("Low: 0 | Medium: 1 | High: 0", activity.text(R.id.textViewStats))
    }

    @Test
    fun backFromCodeDetailKeepsTheOverview() {
        val activity = connectToMenu()
        activity.press(R.id.cardDiagnostics)
        activity.scanCodes()
        activity.findViewById<RecyclerView>(R.id.viewErrorList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.obdMonitorFragment, activity.navController().currentDestination!!.id)
        // A code is one of P, C, B or U followed by four hex digits.
        assertTrue(activity.text(R.id.textDetailCode).matches(Regex("[PCBU][0-9A-F]{4}")))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back restores the same three rows and stats, not a fresh empty screen.
        assertEquals("Low: 0 | Medium: 3 | High: 0", activity.text(R.id.textViewStats))
        assertEquals(3, activity.rows())
    }

    @Test
    fun healthCheckShowsEachValueUnderItsNameWithItsFormulaAndSaves() {
        val activity = connectToMenu()
        activity.press(R.id.cardParameters)
        activity.press(R.id.buttonHealthCheck)
        activity.press(R.id.buttonEngineQuick)
        runMainLooperUntil(45000) { activity.text(R.id.textViewReport).isNotEmpty() }
        val report = activity.text(R.id.textViewReport)
        // Min, max and average agree because every sample had the same value.
        assertTrue(report, report.contains("Engine Coolant Temperature: min=88.00, max=88.00, avg=88.00 °C"))
        assertTrue(report, report.contains("Ambient Air Temperature: min=18.00, max=18.00, avg=18.00 °C"))
        assertEquals("Engine Coolant Temperature: 88 °C", activity.text(R.id.textViewLiveCoolantTemp))
        assertEquals("Calculated Engine Load: 20.8 %", activity.text(R.id.textViewLiveLoad))
        activity.press(R.id.buttonSaveReport)
        assertEquals(activity.getString(2131820713), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hybridScreenWithoutAdapterKeepsTheNoConnectionNotice() {
        val activity = connectToMenu()
        activity.press(R.id.cardSettings)
        // Disconnecting from the settings screen leaves no link for the hybrid screen.
        activity.press(R.id.disconnectButton)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.press(R.id.cardHybrid)
        runMainLooperUntil(1000) { false }
        assertEquals("Нет подключения к адаптеру (режим симуляции)", activity.text(R.id.tv_status))
    }

    @Test
    fun ecoTripCaptionNamesTheFuelItShows() {
        val activity = connectToMenu()
        activity.press(R.id.cardEcoTrip)
        runMainLooperUntil(5000) { activity.text(R.id.textMeanSpeed).isNotEmpty() }
        val value = activity.findViewById<TextView>(R.id.textMeanSpeed)
        val parent = value.parent as android.view.ViewGroup
        // The caption is the view just before the value in the same parent.
        val caption = parent.getChildAt(parent.indexOfChild(value) - 1) as TextView
        assertTrue(value.text.endsWith(" " + activity.getString(R.string.unit_liters)))
        assertEquals(activity.getString(R.string.trip_fuel_used), caption.text.toString())
    }

    /** The universal Mode 01 decoder applies the PID's formula to the stand-in's replies. */
    @Test
    fun universalDecoderAppliesThePidFormula() {
        fun decode(pid: String, reply: String): String {
            val command = ObdSupport.toPidDecoder(SupportedPid("01", pid, pid, "", SystemCategory.ENGINE, "", false, 0))!!
            return command.converter.invoke(ObdResponse(reply, command))
        }
        // 0x3A is 58, and 58-40 gives 18. 0x9E is 158, and 158*100/255 ≈ 61.96 is shown as 62.0.
        // 0x05F0 gives 1520. The comma is replaced because the decimal separator follows the
        // locale.
        assertEquals("18", decode("46", "41463A"))
        assertEquals("62.0", decode("2F", "412F9E").replace(',', '.'))
        assertEquals("1520", decode("31", "413105F0"))
    }
}
