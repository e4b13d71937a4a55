/*
 * Drives each adapter screen end to end. A test sets values on the simulated car, then connects
 * and opens a menu card through open. It runs the main looper until the screen shows the expected
 * reading, then asserts the texts. Each test builds its own activity controller, and close tears
 * it down afterwards; car belongs to the test instance, and its fields set what the car answers.
 * Some tests change a setting between reads and reopen the screen to see the new values.
 */
package com.garrinia.app

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.obd3.VehicleMake
import app.obd3.VehicleSettings
import elm327.Elm327Simulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The screens that read the car through the adapter, each opened from the menu after a Bluetooth connection to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdapterScreensTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh simulated car; tests
     * change its fields before or during a run, and the screens read the new values.
     */
    private val car = Elm327Simulator()
    /**
     * Set by open; every test must call open, because close reads this field and an unset lateinit
     * throws.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Closes the screen, as leaving the app does, so its polling (process-wide state) ends before the next test. */
    @After
    fun close() {
        controller.pause().stop().destroy()
    }

    /** Connects to the stand-in over Bluetooth as ConnectBluetoothTest does and opens the menu card [card]. */
    private fun open(card: Int): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java)
        val activity = connectOverBluetooth(car, controller)
        // The card click only queues work; idling the main looper runs it before the caller reads
        // any views.
        activity.findViewById<View>(card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun dashboardShowsFuelConsumption() {
        // Expected figures: 4.0 L/h at 50 km/h is 4.0 / 50 × 100 = 8.0 L per 100 km, and the
        // hourly rate shows as 4.0.
        car.speedKmh = 50
        car.fuelRateLph = 4.0
        val activity = open(R.id.cardDashboard)
        // Waits on the per-100 km field, the one that needs both speed and fuel rate; each
        // assert's message is the field's own text.
        runMainLooperUntil(15000) { activity.text(R.id.fuelConsumption100kmValue).contains("8.0") }
        assertTrue(activity.text(R.id.fuelConsumptionValue), activity.text(R.id.fuelConsumptionValue).contains("4.0"))
        assertTrue(activity.text(R.id.fuelConsumption100kmValue), activity.text(R.id.fuelConsumption100kmValue).contains("8.0"))
    }

    @Test
    fun ecoTripAtSpeedShowsFuelUsedAndCost() {
        // 360 L/h is 0.1 L per second, so the trip's fuel passes the 0.1 the test waits for within
        // seconds of polling.
        car.speedKmh = 90
        car.fuelRateLph = 360.0
        val activity = open(R.id.cardEcoTrip)
        // A price of 2.0 per litre, so the cost field must read twice the litres shown.
        activity.findViewById<EditText>(R.id.editFuelPrice).setText("2.0")
        // Parses the text before the first space, taking a comma as a decimal point; text that is
        // no number counts as 0.0, so the wait below simply keeps running.
        val number = { text: String -> text.substringBefore(' ').replace(',', '.').toDoubleOrNull() ?: 0.0 }
        // The leading space makes endsWith match only a unit that follows a number.
        val liters = " " + activity.getString(R.string.unit_liters)
        // the trip's fuel, in whichever field of the screen shows litres
        fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())
        // Searches from the root view, so texts outside the screen's own layout count too; each
        // call reads the texts again.
        val fuel = { texts(activity.findViewById<View>(R.id.textFuelCost).rootView).filter { it.endsWith(liters) } }
        runMainLooperUntil(20000) { fuel().any { number(it) >= 0.1 } }
        // Exactly one field may show litres; with a second one, the pick at index 0 would be
        // arbitrary.
        assertEquals(1, fuel().size)
        assertTrue(fuel()[0], number(fuel()[0]) >= 0.1)
        // Tolerance 0.02: for example, 0.12 L shown must go with a cost between 0.22 and 0.26.
        assertEquals(number(fuel()[0]) * 2.0, number(activity.text(R.id.textFuelCost)), 0.02)
    }

    @Test
    fun dpfShowsFourValuesGenericAndVag() {
        // With no make set, all four fields show this one value: three with °C, and regeneration
        // as a bare number.
        car.dpfTempC = 412
        val activity = open(R.id.cardDpf)
        // The status text marks a finished read; the fields are compared only after it appears.
        runMainLooperUntil(15000) { activity.text(R.id.tvStatus) == "Данные обновлены" }
        assertEquals(listOf("412 °C", "412 °C", "412 °C", "412"), listOf(R.id.tvDpfLoad, R.id.tvDpfTemperature, R.id.tvDpfPressure, R.id.tvDpfRegeneration).map { activity.text(it) })

        // Sets the make override, then leaves and reopens the screen so it reads again with that
        // make; the expected texts change to grams, kilometres and a regeneration state.
        VehicleSettings.manufacturerOverride.value = VehicleMake.VAG
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.cardDpf).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        runMainLooperUntil(15000) { activity.text(R.id.tvStatus) == "Данные обновлены" }
        assertEquals(listOf("18.40 g", "312 km", "42.70 g", "Неактивна"), listOf(R.id.tvDpfLoad, R.id.tvDpfTemperature, R.id.tvDpfPressure, R.id.tvDpfRegeneration).map { activity.text(it) })
    }

    /** In Russian, where readings carry a decimal comma, as the app's language sets the default locale. */
    @Test
    @Config(qualifiers = "+ru")
    fun hybridWithMakeToyotaShowsBlockVoltagesOfTheCar() {
        // commit() stores the make synchronously, so the setting is in place before the activity
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("vehicle_settings", 0).edit().putString("manufacturer", "TOYOTA").commit()
        val activity = open(R.id.cardHybrid)
        val grid = activity.findViewById<GridLayout>(R.id.grid_hv_blocks)
        // Value text of block cell i: the cell's first child is a LinearLayout whose second child
        // holds the reading.
        val block = { i: Int -> ((grid.getChildAt(i) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1).let { (it as TextView).text.toString() } }
        // "---" means block 13 has no reading yet; the test waits for the highest block it checks.
        runMainLooperUntil(15000) { block(13) != "---" }
        assertTrue(block(0), block(0).startsWith("15,21"))
        assertTrue(activity.text(R.id.tv_soc_value), activity.text(R.id.tv_soc_value).startsWith("60,0"))
        // the pack voltage, spread and health, read as the user does: the value under the caption that names it
        val column = activity.findViewById<View>(R.id.tv_soc_value).parent as ViewGroup
        // Finds the child whose text equals the caption and returns the next child's text; first
        // throws if no child has that caption.
        val under = { name: Int -> (0 until column.childCount).first { (column.getChildAt(it) as? TextView)?.text == activity.getString(name) }
            .let { (column.getChildAt(it + 1) as TextView).text.toString() } }
        assertTrue(under(R.string.hv_voltage), under(R.string.hv_voltage).startsWith("212,61"))
        // Exact texts, unit and percent sign included, as this locale shows them.
        assertEquals(listOf("0,39 V", "80%"), listOf(under(R.string.hv_block_spread), under(R.string.hv_health)))
        assertTrue(block(13), block(13).startsWith("14,86"))
        // Changing one block on the car while the screen stays open checks that the screen keeps
        // polling and redraws that block.
        car.hvBlockVolts[13] = 13.90
        runMainLooperUntil(15000) { block(13).startsWith("13,90") }
        assertTrue(block(13), block(13).startsWith("13,90"))
    }

    @Test
    fun deepScanFindsOnlyTheCarsModulesWithTheirCodesAndLeavesTheDashboardWorking() {
        val activity = open(R.id.cardDeepScan)
        activity.findViewById<Button>(R.id.btnFastScan).performClick()
        runMainLooperUntil(30000) { activity.text(R.id.tvScanStatus) == "Сканирование завершено." }
        val modules = activity.findViewById<LinearLayout>(R.id.modulesContainer)
        // Each child of the container is one module's text, in the order the asserts below expect.
        val found = (0 until modules.childCount).map { (modules.getChildAt(it) as TextView).text.toString() }
        // Five modules: three on CAN and two on KWP2000, each row ending with its own code list.
        assertEquals(5, found.size)
        assertTrue(found[0], found[0].contains("Адрес: 7E0, CAN") && found[0].endsWith("Ошибки: P0301, P0420"))
        assertTrue(found[1], found[1].contains("Адрес: 740, CAN") && found[1].endsWith("Ошибки: C0035"))
        assertTrue(found[2], found[2].contains("Адрес: 7DF, CAN") && found[2].endsWith("Ошибки: P0301, P0420"))
        assertTrue(found[3], found[3].contains("Адрес: 10, KWP2000") && found[3].endsWith("Ошибки: P0301, P0420"))
        assertTrue(found[4], found[4].contains("Адрес: 24, KWP2000") && found[4].endsWith("Ошибки: P0715"))

        // the scan gives the functional header back, so the dashboard opened next reads the engine
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.cardDashboard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dashboard counts as working once coolant shows 88 and load shows a value beginning
        // with 2.
        val read = { activity.text(R.id.coolantTempValue).contains(": 88") && activity.text(R.id.engineLoadValue).contains(": 2") }
        runMainLooperUntil(15000, read)
        assertTrue(activity.text(R.id.coolantTempValue) + " / " + activity.text(R.id.engineLoadValue), read())
    }

    @Test
    fun researchModeFindsOnlyTheIdentifiersTheCarHolds() {
        val activity = open(R.id.cardDiagnostics)
        activity.findViewById<View>(R.id.buttonShowParameters).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Runs one scan. It picks spinner entry preset and fills the identifier range only when
        // given. It then starts the scan and treats the start button turning enabled again as the
        // scan's end. It returns the first column of each exported result line; the expected lists
        // run from the highest identifier to the lowest.
        val scan = { preset: Int, from: String?, to: String? ->
            activity.findViewById<Spinner>(R.id.spinner_scan_mode).setSelection(preset)
            shadowOf(Looper.getMainLooper()).idle()
            from?.let { activity.findViewById<EditText>(R.id.edit_did_from).setText(it) }
            to?.let { activity.findViewById<EditText>(R.id.edit_did_to).setText(it) }
            activity.findViewById<Button>(R.id.button_start_scan).performClick()
            runMainLooperUntil(30000) { activity.findViewById<Button>(R.id.button_start_scan).isEnabled }
            // the results as the export button copies them: one "DID<tab><tab>bytes<tab>reply" line each
            activity.findViewById<Button>(R.id.button_export_results).performClick()
            val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
            clip.lines().filter { it.contains("\t\t") && !it.startsWith("DID") }.map { it.substringBefore('\t') }
        }
        // the AL4 gearbox on the K-line (8224F1), local identifiers C0-CF
        assertEquals(listOf("21 CB", "21 C5"), scan(2, null, null))
        // the engine on CAN (7E0), a range the user types
        assertEquals(listOf("22 1156", "22 1151", "22 1150", "22 114C"), scan(11, "1148", "1158"))
    }
}
