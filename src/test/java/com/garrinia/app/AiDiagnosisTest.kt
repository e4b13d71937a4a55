/*
 * Exercises the AI features over local HTTP. Each test points the app's AI settings at the AI
 * server started for its test instance, then connects over Bluetooth. It taps through a screen and
 * waits on the main looper until the server's answers show as rows, chat texts, status marks or a
 * report. The last test skips the activity and calls AiDiagnosticService directly against its own
 * HttpServer, changing the body between calls. Helpers flatten view texts and key the error list's
 * rows by title.
 */
package com.garrinia.app

import aiserver.AiServer
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obd3.AiDiagnosticService
import app.obd3.PriorityLevel
import com.google.android.material.button.MaterialButtonToggleGroup
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import theme.PriorityColors

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AiDiagnosisTest {
    /**
     * Port 0 lets the system pick a free port, and aiUrl is built from the bound one; with one
     * test instance per test, each test gets its own server, which stop closes with no delay.
     */
    private val ai = AiServer.start(0)
    private val aiUrl = "http://127.0.0.1:${ai.address.port}"
    /**
     * The preferences the AI settings are written to before each activity starts.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0)

    @After
    fun stop() = ai.stop(0)

    /** MainActivity connected over Bluetooth to the ELM327 stand-in (on the menu), its AI settings pointing at the AI stand-in. */
    private fun connectedActivity(): MainActivity {
        // commit() stores the settings synchronously, so they are in place before the activity is
        // created.
        prefs.edit().putString("ai_provider", "custom").putString("ai_api_key", "test-key").putString("ai_model_id", "custom-model")
            .putString("ai_custom_endpoint", "$aiUrl/v1/chat/completions").putInt("ai_proxy_mode", 2).commit()
        return connectOverBluetooth()
    }

    /**
     * Collects all texts under view, depth first; TextView subclasses such as EditText and Button
     * count, and other leaf views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(activity: MainActivity): Map<String, View> {
        val list = activity.findViewById<RecyclerView>(R.id.viewErrorList)
        // A RecyclerView creates its rows only once measured and laid out; 3000 px of height
        // leaves room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, 3000)
        // Rows are keyed by title text, so two rows with one title would keep only the last.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun readCodesShowsEachExplanationAndSeverity() {
        val activity = connectedActivity()
        activity.press(R.id.cardAiDiagnostics)
        activity.press(R.id.btnStartScan)
        // Each code's expected title and severity; the rows must match these keys exactly, with no
        // extra rows.
        val expected = mapOf("P0301: ignition system or misfire" to PriorityLevel.HIGH, "P0420: emission controls" to PriorityLevel.LOW,
            "P0171: fuel and air metering" to PriorityLevel.MEDIUM)
        runMainLooperUntil(30000) { rows(activity).keys == expected.keys }
        val rows = rows(activity)
        assertEquals(expected.keys, rows.keys)
        for ((title, severity) in expected) {
            // Each description begins with the five-character code, for example "P0301 is a
            // generic powertrain code".
            assertTrue(rows[title]!!.findViewById<TextView>(R.id.description).text.startsWith(title.substring(0, 5) + " is a generic powertrain code"))
            // The icon's tint, read from its PorterDuffColorFilter, must be the colour
            // PriorityColors gives for the severity.
            assertEquals(PriorityColors.colorFor(severity), (rows[title]!!.findViewById<ImageView>(R.id.icon).colorFilter as PorterDuffColorFilter).color)
        }
    }

    @Test
    fun typedCodesAreExplainedAndAnEmptyOneIsRefused() {
        val activity = connectedActivity()
        activity.press(R.id.cardAiDiagnostics)
        val input = activity.findViewById<EditText>(R.id.errorRequestInput)
        val stats = activity.findViewById<TextView>(R.id.textViewStats)
        // Lower-case "p0301" must still give the upper-case title; each submit replaces the list
        // with that one code's row and sets the stats line to its severity.
        for ((code, title, severity) in listOf(Triple("p0301", "P0301: ignition system or misfire", "HIGH"), Triple("C0035", "C0035: chassis module", "LOW"))) {
            input.setText(code)
            activity.press(R.id.btnSubmitCode)
            runMainLooperUntil(10000) { rows(activity).keys == setOf(title) }
            assertEquals(setOf(title), rows(activity).keys)
            assertEquals("Manual Analysis - $severity", stats.text.toString())
        }
        // An empty code only shows the toast; the previous list, C0035's row, stays.
        input.setText("")
        activity.press(R.id.btnSubmitCode)
        assertEquals(activity.getString(R.string.manual_code_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("C0035: chassis module"), rows(activity).keys)
    }

    @Test
    fun chatAnswersTwoQuestionsAndAPhoto() {
        val activity = connectedActivity()
        activity.press(R.id.cardAiDiagnostics)
        activity.press(R.id.btnStartAiChat)
        // The chat opens as a dialog, so its views are looked up in the dialog, not in the
        // activity.
        val dialog = ShadowDialog.getLatestDialog()
        val footer = dialog.findViewById<ViewGroup>(R.id.footer_container)
        fun send(question: String, expected: String) {
            dialog.findViewById<EditText>(R.id.input_field).setText(question)
            dialog.findViewById<View>(R.id.send_button).performClick()
            // Waits until some text in the footer holds expected, which quotes the question as
            // sent.
            runMainLooperUntil(10000) { texts(footer).any { it.contains(expected) } }
            assertTrue(texts(footer).toString(), texts(footer).any { it.contains(expected) })
        }
        send("Why does the engine shake at idle?", "Вопрос пользователя: \"Why does the engine shake at idle?\"")
        send("Which spark plugs fit?", "Вопрос пользователя: \"Which spark plugs fit?\"")
        dialog.findViewById<View>(R.id.camera_button).performClick()
        // The camera button starts an activity for result; answering it with RESULT_OK and a 64×48
        // bitmap in the "data" extra feeds the photo back.
        val camera = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
        // After a photo, an empty question is still sent, and the answer mentions the photo.
        send("", "Photo received")
    }

    @Test
    fun connectionTestPassesWithAKeyAndFailsWithout() {
        val activity = connectedActivity()
        activity.press(R.id.cardSettings)
        val status = activity.findViewById<TextView>(R.id.tvTestStatus)
        // Sets the proxy mode in the UI; both providers are then tried with a key and with an
        // empty one, four checks in all.
        activity.findViewById<MaterialButtonToggleGroup>(R.id.toggleProxyMode).check(R.id.btnProxyHttps)
        for ((provider, endpoint) in listOf(R.id.rbCustom to "$aiUrl/v1/chat/completions", R.id.rbGemini to aiUrl)) {
            activity.findViewById<RadioButton>(provider).isChecked = true
            activity.findViewById<EditText>(R.id.customEndpointInput).setText(endpoint)
            for ((key, mark) in listOf("test-key" to "✅", "" to "❌")) {
                activity.findViewById<EditText>(R.id.apiKeyInput).setText(key)
                activity.press(R.id.btnCheckConnection)
                // A status starting with "Проверка" means the check is still running; the mark the
                // status starts with afterwards is the result.
                runMainLooperUntil(10000) { !status.text.startsWith("Проверка") }
                assertTrue("$provider $key: ${status.text}", status.text.startsWith(mark))
            }
        }
    }

    @Test
    fun healthCheckShowsTheAiAnalysis() {
        val activity = connectedActivity()
        activity.press(R.id.cardParameters)
        activity.press(R.id.buttonHealthCheck)
        activity.press(R.id.buttonEngineQuick)
        val report = activity.findViewById<TextView>(R.id.textViewReport)
        // Waits up to 60 s, the longest wait here, for the report to show the answer.
        runMainLooperUntil(60000) { report.text.contains("You asked:") }
        // The answer quotes the prompt the quick engine check sent.
        assertTrue(report.text.toString(), report.text.contains("You asked: Проанализируй данные быстрой проверки двигателя"))
    }

    @Test
    fun answersTheClientCannotReadFail() {
        var answer = ""
        // Listens on loopback at port 0. The handler sends 200 with length 0, which allows a body
        // of any length, and writes answer as read at request time, so later assignments change
        // the next reply.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(answer.toByteArray()) } }
        server.start()
        prefs.edit().putString("ai_provider", "custom").putString("ai_api_key", "test-key").putInt("ai_proxy_mode", 2)
            .putString("ai_custom_endpoint", "http://127.0.0.1:${server.address.port}/v1/chat/completions").commit()
        // Built directly on the application, without an activity.
        val service = AiDiagnosticService(RuntimeEnvironment.getApplication())
        try {
            // an answer without a JSON object is a failed analysis, not one left loading
            answer = """{"choices":[{"message":{"content":"P0301 means a misfire in cylinder 1."}}]}"""
            // runBlocking waits for the suspend call on the test thread.
            val failed = runBlocking { service.analyzeDtcCode("P0301") }
            // A body whose content holds no JSON object gives an "API Error" result for the code,
            // with its detail ending in that content.
            assertEquals(listOf("P0301", "API Error"), listOf(failed.errorCode, failed.title))
            assertTrue(failed.detail.endsWith("P0301 means a misfire in cylinder 1."))
            // a 2xx answer with a body of another shape is no success
            answer = """{"status":"OK"}"""
            // A 200 body without the expected shape fails both the connection check and the
            // analysis.
            assertFalse(runBlocking { service.checkConnection() })
            assertEquals("API Error", runBlocking { service.analyzeDtcCode("P0301") }.title)
        } finally {
            // Stops the server even when an assert fails.
            server.stop(0)
        }
    }
}
