/*
 * Checks the shared adapter link with concurrent and cancelled callers, then checks whole app
 * flows against a simulated adapter. Two tests drive ObdHelper directly over in-memory pipes to
 * the simulator. The rest connect through the app, open the dashboard and leave it, then check
 * that later screens still get their own replies and that no dashboard requests arrive afterwards.
 * DataLogger.logEntries is cleared before each flow whose log lines are checked.
 */
package com.garrinia.app

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothHelper
import app.obd3.DataLogger
import app.obd3.InfoViewHolder
import app.obd3.ParameterAdapter
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.ads.ObdHelper
import elm327.Elm327Simulator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import obd.ObdDeviceConnection
import obd.PermanentDtcCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.FilterOutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream

/** The one adapter link that every screen shares: each reply reaches its own request, and a left screen stops polling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-420dpi") // a 1080x2340 phone
class AdapterLinkTest {

    private val sim = Elm327Simulator()
    /**
     * These are the six requests ObdHelper.q sends each round; any of them received after the
     * dashboard is left counts as polling that did not stop.
     */
    private val dashboardRequests = setOf("010D", "010C", "0105", "ATRV", "0104", "015E")

    @Test
    fun twoCallersOnTheLinkAtOnceEachGetTheirOwnReply() = runBlocking {
        val eg = linkToStandIn(0)
        // Three callers send twenty requests each at once, two raw and one library command. A
        // reply holding the other raw PID's header would show that replies crossed between
        // callers.
        val speed = async(Dispatchers.IO) { List(20) { eg.n("010D", 2000) } }
        val temp = async(Dispatchers.IO) { List(20) { eg.n("0105", 2000) } }
        val permanent = async(Dispatchers.IO) { List(20) { eg.m(PermanentDtcCommand()).value } }
        awaitAll(speed, temp, permanent)
        assertTrue(speed.await().toString(), speed.await().all { it!!.contains("41 0D") && !it.contains("41 05") })
        assertTrue(temp.await().toString(), temp.await().all { it!!.contains("41 05") && !it.contains("41 0D") })
        assertEquals(List(20) { "P0420" }, permanent.await())
    }

    @Test
    fun aCallerCancelledWhileItsCommandIsOnTheLinkLeavesItsReplyToNobodyElse() = runBlocking {
        // Each simulated reply is held for 300 ms, so the cancel at 100 ms lands while the first
        // caller waits for its reply. The next request must still receive the 0105 answer, not the
        // late 010D one.
        val eg = linkToStandIn(300)
        val left = launch(Dispatchers.IO) { eg.n("010D", 2000) }
        delay(100)
        left.cancel()
        val reply = eg.n("0105", 2000)!!
        assertTrue(reply, reply.contains("41 05") && !reply.contains("41 0D"))
    }

    /** The app's link over a stream pair to the stand-in, which answers each command after [replyDelayMs]. */
    private fun linkToStandIn(replyDelayMs: Long): ObdHelper {
        val app = RuntimeEnvironment.getApplication()
        val toSim = PipedInputStream()
        val fromSim = PipedInputStream()
        val appOut = PipedOutputStream(toSim)
        // Only writes of a byte range are delayed. The simulator's replies come out in fromSim,
        // which the helper reads as l.
        val simOut = object : FilterOutputStream(PipedOutputStream(fromSim)) {
            override fun write(b: ByteArray, off: Int, len: Int) { Thread.sleep(replyDelayMs); out.write(b, off, len) }
        }
        // This is a daemon thread, so a simulator still blocked on its pipe does not keep the test
        // JVM running.
        Thread { sim.serve(toSim, simOut) }.apply { isDaemon = true }.start()
        // The fields are set directly instead of through a connect method, so no Bluetooth socket
        // is opened.
        return ObdHelper(BluetoothHelper(app), app).apply { l = fromSim; m = appOut; n = ObdDeviceConnection(fromSim, appOut) }
    }

    @Test
    fun leftDashboardStopsPollingWithoutErrorAndEachRpmStagePlaysOneSound() {
        val activity = connect()
        val dashboards = mutableListOf<LiveDataFragment>()
        // Registered recursively, so dashboards created as child fragments are recorded too; each
        // opening adds one instance.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is LiveDataFragment) dashboards += f
            }
        }, true)
        val errors = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Exceptions that reach the main thread are collected instead of ending the test at once,
        // and the original handler is restored in finally.
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            activity.openDashboardAndLeave()
            // Only dashboard requests received after this index count against the test.
            val afterLeaving = sim.received.size
            runMainLooperUntil(1500) { false }
            assertEquals(emptyList<String>(), sim.received.drop(afterLeaving).filter { it in dashboardRequests })

            // opened a second time, the dashboard plays one sound when the engine passes 1000 rpm
            activity.findViewById<View>(R.id.cardDashboard).performClick()
            runMainLooperUntil(10000) { sim.received.drop(afterLeaving).contains("010C") }
            // The simulated rpm is raised only after the second dashboard is polling, so only that
            // instance can cross the first stage.
            sim.rpm = 1500
            runMainLooperUntil(5000) { dashboards.any { it.soundResId == 1 } }
            runMainLooperUntil(1500) { false }
            // of the two dashboards opened, only the one on screen reached the first stage and played its sound
            assertEquals(listOf(0, 1), dashboards.map { it.soundResId })
            activity.onBackPressedDispatcher.onBackPressed()
            runMainLooperUntil(300) { false }
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(R.id.menu_home, activity.navController().currentDestination!!.id)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun researchModeFindsTheSamePidsWhetherOrNotTheDashboardWasOpened() {
        val activity = connect()
        // The first scan runs before any dashboard and is the reference that the scan after the
        // dashboard must equal.
        val before = activity.researchMode01Scan()
        assertEquals(listOf("01 00", "01 01", "01 04", "01 05", "01 0C", "01 0D", "01 0F", "01 11", "01 1F", "01 20"), before)

        activity.openDashboardAndLeave()
        assertEquals(before, activity.researchMode01Scan())
    }

    /** In Russian, where the rows read "88,0 °C": the chart plots the value the row shows. */
    @Test
    @Config(qualifiers = "+ru")
    fun graphsOfFourPidsEachGetPointsAfterTheDashboard() {
        val activity = connect()
        activity.openDashboardAndLeave()
        activity.findViewById<View>(R.id.cardParameters).performClick()
        runMainLooperUntil(300) { false }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewParameters)
        val adapter = list.adapter as ParameterAdapter
        val keys = listOf("01:0C", "01:05", "01:0D", "01:42")
        for (key in keys) {
            val position = adapter.items.indexOfFirst { it.compositeKey() == key }
            list.scrollToPosition(position)
            // Scrolling only requests a position; measure and layout bind the row, so
            // findViewHolderForAdapterPosition returns it for the click.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        activity.findViewById<View>(R.id.fabShowGraphs).performClick()
        runMainLooperUntil(300) { false }
        // the fourth graph is below the screen's end: the user scrolls down to it
        activity.findViewById<RecyclerView>(R.id.rvGraphs).scrollToPosition(3)
        val graphs = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as GraphFragment
        // For each key, this tells whether the graph adapter has counted at least one point; a
        // missing counter counts as zero.
        val points = { keys.map { it to ((GraphFragment.getAdapter(graphs)!!.pidCounters[it] ?: 0) > 0) } }
        runMainLooperUntil(10000) { points().all { it.second } }
        assertEquals(keys.map { it to true }, points())
        val coolant = GraphFragment.getAdapter(graphs)!!.charts["01:05"]!!.data.getDataSetByIndex(0) as LineDataSet
        // The last plotted coolant point must be 88, although the row text uses a decimal comma in
        // this locale.
        assertEquals(88f, coolant.values.last().y, 0.01f)
    }

    @Test
    fun pidScanAfterChoosingAMakeFindsTheAdaptersPids() {
        val activity = connect()
        activity.openDashboardAndLeave()
        activity.findViewById<View>(R.id.cardSettings).performClick()
        runMainLooperUntil(300) { false }
        activity.findViewById<View>(R.id.makePeugeot).performClick()
        runMainLooperUntil(300) { false }
        val models = activity.findViewById<Spinner>(R.id.spinnerModel)
        models.setSelection((0 until models.adapter.count).first { models.adapter.getItem(it).toString().contains("307") })
        runMainLooperUntil(300) { false }
        activity.onBackPressedDispatcher.onBackPressed()
        runMainLooperUntil(300) { false }
        activity.findViewById<View>(R.id.cardParameters).performClick()
        runMainLooperUntil(300) { false }
        // The log is cleared just before the scan, so the awaited line can only come from this
        // scan.
        synchronized(DataLogger.logEntries) { DataLogger.logEntries.clear() }
        activity.findViewById<View>(R.id.buttonScanParameters).performClick()
        runMainLooperUntil(60000) { logged("AvailableParameters: Scan") }
        val keys = (activity.findViewById<RecyclerView>(R.id.recyclerViewParameters).adapter as ParameterAdapter).items.map { it.compositeKey() }
        assertTrue(keys.toString(), keys.containsAll(listOf("01:04", "01:05", "01:0C", "01:0D", "01:0F", "01:11", "01:1F", "01:2F", "01:42", "01:46")))
    }

    @Test
    fun deepScanShowsEachModulesTroubleCodesAfterTheDashboard() {
        val activity = connect()
        activity.openDashboardAndLeave()
        activity.findViewById<View>(R.id.cardDeepScan).performClick()
        runMainLooperUntil(300) { false }
        val fast = activity.findViewById<Button>(R.id.btnFastScan)
        synchronized(DataLogger.logEntries) { DataLogger.logEntries.clear() }
        fast.performClick()
        // The fast-scan button is disabled while scanning, and its coming back enabled marks the
        // end.
        runMainLooperUntil(60000) { fast.isEnabled }
        // each CAN module of the car got the reply to its own request 03: the engine (7E0, and 7DF) P0301 P0420, the ABS C0035
        val found = synchronized(DataLogger.logEntries) { DataLogger.logEntries.map { it.toString() }.filter { it.contains("Found CAN module") } }
        // The log prefix is cut and spaces are removed, leaving the address, a colon and the reply
        // hex, in the order the modules were logged.
        assertEquals(listOf("7E0:7E806430203010420", "740:7480443014035", "7DF:7E806430203010420"),
            found.map { it.substringAfter("Found CAN module at ").replace(" ", "") })
    }

    @Test
    fun troubleCodeScanReadsStoredPendingAndPermanentCodesAfterTheDashboard() {
        val activity = connect()
        activity.openDashboardAndLeave()
        activity.findViewById<View>(R.id.cardDiagnostics).performClick()
        runMainLooperUntil(300) { false }
        synchronized(DataLogger.logEntries) { DataLogger.logEntries.clear() }
        activity.findViewById<View>(R.id.btnStartScan).performClick()
        runMainLooperUntil(30000) { logged("=== DTC Analysis Completed ===") }
        assertTrue(logged("Current DTCs (after filtering): 2 - [P0301, P0420]"))
        assertTrue(logged("Pending DTCs (after filtering): 1 - [P0171]"))
        assertTrue(logged("Permanent DTCs (after filtering): 1 - [P0420]"))
    }

    /**
     * Reads under the list's own monitor, the same lock that the clears in these tests take.
     */
    private fun logged(text: String) = synchronized(DataLogger.logEntries) { DataLogger.logEntries.any { it.toString().contains(text) } }

    /** Connects over Bluetooth to the stand-in, as a user does, and lands on the menu. */
    private fun connect(): MainActivity = connectOverBluetooth(sim)

    /** Opens the dashboard from the menu, waits until it polls, and goes back to the menu. */
    private fun MainActivity.openDashboardAndLeave() {
        // Only commands received after this index count, so earlier traffic cannot satisfy the
        // wait.
        val start = sim.received.size
        findViewById<View>(R.id.cardDashboard).performClick()
        runMainLooperUntil(10000) { sim.received.drop(start).contains("010C") }
        assertTrue(sim.received.drop(start).contains("010C"))
        onBackPressedDispatcher.onBackPressed()
        runMainLooperUntil(300) { false }
        assertEquals(R.id.menu_home, navController().currentDestination!!.id)
    }

    /** Trouble codes, then research mode: the service 01 preset over 00..20; the rows it shows, then back to the menu. */
    private fun MainActivity.researchMode01Scan(): List<String> {
        findViewById<View>(R.id.cardDiagnostics).performClick()
        runMainLooperUntil(300) { false }
        findViewById<View>(R.id.buttonShowParameters).performClick()
        runMainLooperUntil(300) { false }
        findViewById<Spinner>(R.id.spinner_scan_mode).setSelection(10)
        findViewById<EditText>(R.id.edit_did_from).setText("00")
        findViewById<EditText>(R.id.edit_did_to).setText("20")
        synchronized(DataLogger.logEntries) { DataLogger.logEntries.clear() }
        findViewById<View>(R.id.button_start_scan).performClick()
        runMainLooperUntil(30000) { logged("ResearchMode: DONE") }
        val list = findViewById<RecyclerView>(R.id.recycler_results)
        // The list is laid out 3000 px tall so that each result row gets a bound holder to read.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val rows = (0 until list.adapter!!.itemCount).map {
            (list.findViewHolderForAdapterPosition(it) as InfoViewHolder).firstLabel.text.toString()
        }
        onBackPressedDispatcher.onBackPressed()
        // Two backs are needed: one for research mode and one for the trouble-codes screen opened
        // before it.
        onBackPressedDispatcher.onBackPressed()
        runMainLooperUntil(300) { false }
        // Sorted, so the comparison does not depend on the order in which rows were added.
        return rows.sorted()
    }
}
