/*
 * Runs a timed health check of the engine or the transmission. startHealthCheck locks the check
 * buttons and launches a HealthCheckRunner with the type, depth and duration. collectExtendedData
 * samples the profile's PIDs once a second and pushes each reading to the live views through
 * FragmentUpdateTask. runAnalysisCoroutine builds the prompt and asks the AI. The type, depth,
 * readings, prompt and report text stay in fields, so retryAiAnalysis, the JSON export and a
 * loaded report reuse them without reading the car again.
 */
package com.garrinia.app

import android.content.ContentValues
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.internal.ads.ObdHelper

import app.obd2.ObdSupport
import app.obd3.CarInfoHolder
import app.obd3.CheckType
import app.obd3.HealthCheckClickListener
import app.obd3.HealthCheckRunner
import app.obd3.ReportFileLoader
import app.obd3.SensorReading
import app.obd3.SupportedPid
import app.obd3.SystemCategory
import app.obd3.VehicleDiagnostics
import app.tasks.FragmentUpdateTask

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/** Health check: samples the engine or transmission PIDs for a while, has the AI analyse them, saves or loads the report. */
class HealthCheckFragment : Fragment() {

    lateinit var obdHelper: ObdHelper

    lateinit var buttonEngineQuick: Button
    lateinit var buttonEngineDeep: Button
    lateinit var buttonTransmissionQuick: Button
    lateinit var buttonTransmissionDeep: Button
    lateinit var buttonRetryAnalysis: Button
    lateinit var progressLayout: LinearLayout
    lateinit var textViewReport: TextView

    lateinit var textViewLiveCoolantTemp: TextView
    lateinit var textViewLiveRPM: TextView
    lateinit var textViewLiveSpeed: TextView
    lateinit var textViewLiveLoad: TextView
    lateinit var textViewLiveVoltage: TextView
    lateinit var textViewLiveFuelRate: TextView
    lateinit var textViewLiveThrottle: TextView
    lateinit var textViewLiveSTFT: TextView
    lateinit var textViewLiveLTFT: TextView
    lateinit var textViewLiveO2: TextView
    lateinit var textViewLiveMAF: TextView
    lateinit var textViewLiveMAP: TextView
    lateinit var textViewLiveInjTime: TextView
    lateinit var textViewLiveIgnAngle: TextView
    lateinit var textViewLiveIntakePressure: TextView
    lateinit var textViewLiveIntakeTemp: TextView
    lateinit var textViewLiveLambda: TextView
    lateinit var textViewLiveTorque: TextView
    lateinit var textViewLiveFuelCutoff: TextView
    lateinit var textViewLiveMixture: TextView
    lateinit var textViewLiveTransTemp: TextView
    lateinit var textViewLiveGear: TextView

    /**
     * Set by startHealthCheck or showResults; while it is null, runAnalysisCoroutine and
     * retryAiAnalysis return without acting.
     */
    @JvmField var checkType: CheckType? = null
    @JvmField var isDeepCheck = false
    /**
     * Set before the AI request, so a retry or export still has the readings when the request
     * fails.
     */
    @JvmField var extendedData: VehicleDiagnostics? = null
    /**
     * The exact prompt last sent, resent unchanged by retryAiAnalysis.
     */
    @JvmField var aiPrompt: String? = null
    /**
     * Empty while a check runs; afterwards it holds the summary plus the AI answer or error text.
     */
    @JvmField var reportText = ""

    /**
     * Only startHealthCheck sets it, and nothing in this class clears it.
     */
    var analysisRunning = false
    /**
     * The running check, launched in the fragment's lifecycleScope.
     */
    var analysisJob: Job? = null

    /** The document picker for a saved report (.txt or .json); the chosen file is read by ReportFileLoader. */
    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) lifecycleScope.launch(block = ReportFileLoader(this, uri, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_health_check, container, false).apply {

        // The hosting activity must be a MainActivity.
        obdHelper = (activity as MainActivity).obdHelper

        buttonEngineQuick = findViewById<Button>(R.id.buttonEngineQuick)
        buttonEngineDeep = findViewById<Button>(R.id.buttonEngineDeep)
        buttonTransmissionQuick = findViewById<Button>(R.id.buttonTransmissionQuick)
        buttonTransmissionDeep = findViewById<Button>(R.id.buttonTransmissionDeep)
        buttonRetryAnalysis = findViewById<Button>(R.id.buttonRetryAnalysis)
        progressLayout = findViewById<LinearLayout>(R.id.progressLayout)
        textViewReport = findViewById<TextView>(R.id.textViewReport)

        textViewLiveCoolantTemp = findViewById<TextView>(R.id.textViewLiveCoolantTemp)
        textViewLiveRPM = findViewById<TextView>(R.id.textViewLiveRPM)
        textViewLiveSpeed = findViewById<TextView>(R.id.textViewLiveSpeed)
        textViewLiveLoad = findViewById<TextView>(R.id.textViewLiveLoad)
        textViewLiveVoltage = findViewById<TextView>(R.id.textViewLiveVoltage)
        textViewLiveFuelRate = findViewById<TextView>(R.id.textViewLiveFuelRate)
        textViewLiveThrottle = findViewById<TextView>(R.id.textViewLiveThrottle)
        textViewLiveSTFT = findViewById<TextView>(R.id.textViewLiveSTFT)
        textViewLiveLTFT = findViewById<TextView>(R.id.textViewLiveLTFT)
        textViewLiveO2 = findViewById<TextView>(R.id.textViewLiveO2)
        textViewLiveMAF = findViewById<TextView>(R.id.textViewLiveMAF)
        textViewLiveMAP = findViewById<TextView>(R.id.textViewLiveMAP)
        textViewLiveInjTime = findViewById<TextView>(R.id.textViewLiveInjTime)
        textViewLiveIgnAngle = findViewById<TextView>(R.id.textViewLiveIgnAngle)
        textViewLiveIntakePressure = findViewById<TextView>(R.id.textViewLiveIntakePressure)
        textViewLiveIntakeTemp = findViewById<TextView>(R.id.textViewLiveIntakeTemp)
        textViewLiveLambda = findViewById<TextView>(R.id.textViewLiveLambda)
        textViewLiveTorque = findViewById<TextView>(R.id.textViewLiveTorque)
        textViewLiveFuelCutoff = findViewById<TextView>(R.id.textViewLiveFuelCutoff)
        textViewLiveMixture = findViewById<TextView>(R.id.textViewLiveMixture)
        textViewLiveTransTemp = findViewById<TextView>(R.id.textViewLiveTransTemp)
        textViewLiveGear = findViewById<TextView>(R.id.textViewLiveGear)

        // The number tells each HealthCheckClickListener which control it serves.
        findViewById<View>(R.id.buttonLoadReport).setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 0))
        buttonEngineQuick.setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 1))
        buttonEngineDeep.setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 2))
        buttonTransmissionQuick.setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 3))
        buttonTransmissionDeep.setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 4))
        findViewById<View>(R.id.buttonSaveReport).setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 5))
        buttonRetryAnalysis.setOnClickListener(HealthCheckClickListener(this@HealthCheckFragment, 6))
    }

    /** The live view named for the parameter [name] (its words as the profile's PID names put them), or null. */
    fun liveViewFor(name: String): TextView? = when {
        // Matching ignores case, and the first matching branch wins. For example, "Intake Manifold
        // Absolute Pressure" stops at "Manifold" and goes to the MAP view before "Intake Air" is
        // tried.
        name.contains("Coolant", true) -> textViewLiveCoolantTemp
        name.contains("RPM", true) -> textViewLiveRPM
        name.contains("Speed", true) -> textViewLiveSpeed
        name.contains("Load", true) -> textViewLiveLoad
        name.contains("Voltage", true) || name.contains("Power Supply", true) -> textViewLiveVoltage
        name.contains("Fuel Rate", true) -> textViewLiveFuelRate
        name.contains("Throttle", true) -> textViewLiveThrottle
        name.contains("Short Term", true) -> textViewLiveSTFT
        name.contains("Long Term", true) -> textViewLiveLTFT
        name.contains("Oxygen", true) || name.contains("O2", true) -> textViewLiveO2
        name.contains("Air Flow", true) || name.contains("MAF", true) -> textViewLiveMAF
        name.contains("Manifold", true) -> textViewLiveMAP
        name.contains("Injection", true) -> textViewLiveInjTime
        name.contains("Timing", true) || name.contains("Ignition", true) -> textViewLiveIgnAngle
        name.contains("Intake Air", true) -> textViewLiveIntakeTemp
        name.contains("Equivalence", true) || name.contains("Lambda", true) -> textViewLiveLambda
        name.contains("Torque", true) -> textViewLiveTorque
        name.contains("Cut", true) -> textViewLiveFuelCutoff
        name.contains("Mixture", true) -> textViewLiveMixture
        // Needs both words, as in "Transmission Fluid Temperature"; "Transmission Output Speed"
        // already stops at "Speed".
        name.contains("Trans", true) && name.contains("Temp", true) -> textViewLiveTransTemp
        name.contains("Gear", true) -> textViewLiveGear
        else -> null
    }

    fun startHealthCheck(type: CheckType, deep: Boolean) {
        // When g() is false, the user is asked to connect first and nothing else changes.
        if (!obdHelper.g()) {
            Toast.makeText(requireContext(), "Сначала подключитесь к OBD2!", Toast.LENGTH_SHORT).show()
            return
        }
        // One check at a time: the buttons stay disabled until HealthCheckRunner restores them.
        if (analysisRunning) return
        analysisRunning = true
        checkType = type
        isDeepCheck = deep
        // The old report text is cleared, while extendedData and aiPrompt keep the previous check
        // until runAnalysisCoroutine replaces them.
        reportText = ""
        buttonEngineQuick.isEnabled = false
        buttonEngineDeep.isEnabled = false
        buttonTransmissionQuick.isEnabled = false
        buttonTransmissionDeep.isEnabled = false
        buttonRetryAnalysis.visibility = View.GONE
        progressLayout.visibility = View.VISIBLE
        textViewReport.text = ""
        // Quick checks run 30 s and deep checks 60 s. Each round also takes its read time, so a
        // quick check whose reads take 0.5 s per round gets about 20 readings.
        val seconds = if (deep) 60 else 30
        analysisJob = lifecycleScope.launch { HealthCheckRunner("$type ${if (deep) "deep" else "quick"}", seconds, this@HealthCheckFragment, type, deep).run() }
    }

    /** Reads the PIDs of the profile once a second for [seconds]: the check type's category, or every supported PID when [deep]. */
    suspend fun collectExtendedData(type: CheckType, seconds: Int, deep: Boolean): VehicleDiagnostics {
        val data = VehicleDiagnostics()
        // Any type other than ENGINE samples the TRANSMISSION category.
        val category = if (type == CheckType.ENGINE) SystemCategory.ENGINE else SystemCategory.TRANSMISSION
        // A deep check reads every supported PID regardless of category. With no profile the list
        // is empty, and each round records an empty reading.
        val pids = CarInfoHolder.lastProfile?.supportedPids.orEmpty().filterIsInstance<SupportedPid>().filter { deep || it.category == category }
        // Wall-clock deadline: a round already under way finishes past it.
        val endMillis = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < endMillis) {
            val values = LinkedHashMap<String, Pair<String, String>>()
            for (pid in pids) {
                // The adapter is read off the main thread; a PID the car does not answer is left out of this reading.
                val response = try { withContext(Dispatchers.IO) { obdHelper.m(ObdSupport.toPidDecoder(pid)) } } catch (e: CancellationException) { throw e } catch (e: Exception) { continue }
                // Keyed by name, so two PIDs with the same name keep only the later value in a
                // reading.
                values[pid.name] = Pair(response.value, response.unit)
            }
            // Stamped after all reads of the round.
            val reading = SensorReading(System.currentTimeMillis(), values)
            data.readings.add(reading)
            // Once the fragment is detached, activity is null: the reading is still kept but not
            // shown.
            activity?.runOnUiThread(FragmentUpdateTask(this, reading, type))
            // delay is cancellable, so cancelling analysisJob ends the loop here or during a read.
            delay(1000L)
        }
        return data
    }

    /** Builds the AI prompt from the collected readings and asks for the analysis. */
    suspend fun runAnalysisCoroutine(data: VehicleDiagnostics, deep: Boolean) {
        // Without a check type, nothing is sent and extendedData stays as it was.
        val type = checkType ?: return
        val params = summaryOf(data)
        // Transmission prompts add data.buildReport() on a new line; engine prompts carry only the
        // summary.
        val hints = if (type == CheckType.TRANSMISSION) "\n" + data.buildReport() else ""
        val prompt = "Проанализируй данные ${if (deep) "глубокой" else "быстрой"} проверки " +
            "${if (type == CheckType.ENGINE) "двигателя" else "АКПП"} (${data.readings.size} замеров):\n$params$hints\n" +
            "Оцени состояние, назови возможные неисправности и что проверить."
        // Stored before the request, so retryAiAnalysis and exportReportJson work even if the
        // request fails.
        extendedData = data
        aiPrompt = prompt
        requestAiAnalysis(type, deep, data, prompt)
    }

    /** Asks the AI and shows the report: the parameter summary and the answer (or the error, with the retry button). */
    suspend fun requestAiAnalysis(type: CheckType, deep: Boolean, data: VehicleDiagnostics, prompt: String) {
        // Shown again here because retryAiAnalysis and showResults come straight to this method.
        progressLayout.visibility = View.VISIBLE
        val summary = "${if (type == CheckType.ENGINE) "Двигатель" else "АКПП"} (${if (deep) "глубокая" else "быстрая"} проверка)\n\n" +
            summaryOf(data)
        // Success hides the retry button. CancellationException is rethrown. Any other failure
        // shows the retry button and puts its message, or its class name when the message is null,
        // into the report through analysis_error.
        val answer = try {
            (activity as MainActivity).aiService.analyzeImage(prompt, null).also { buttonRetryAnalysis.visibility = View.GONE }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            buttonRetryAnalysis.visibility = View.VISIBLE
            getString(R.string.analysis_error, e.message ?: e.javaClass.simpleName)
        }
        // Summary, a blank line, then the answer; this is the text that is shown and exported.
        reportText = "$summary\n\n$answer"
        textViewReport.text = reportText
        progressLayout.visibility = View.GONE
    }

    /** One "name: min, max, avg" line per parameter read. */
    fun summaryOf(data: VehicleDiagnostics) = (data.summarizeParams() as Map<*, *>).entries.joinToString("\n") { "${it.key}: ${it.value}" }

    /**
     * Resends the stored prompt with the stored data, without reading the car again; returns if no
     * check or loaded report has set them.
     */
    fun retryAiAnalysis() {
        val type = checkType ?: return
        val data = extendedData ?: return
        val prompt = aiPrompt ?: return
        lifecycleScope.launch { requestAiAnalysis(type, isDeepCheck, data, prompt) }
    }

    /** Shows a loaded report: its data and prompt become the current check, and the AI analyses it again. */
    fun showResults(type: CheckType, data: VehicleDiagnostics, prompt: String, deep: Boolean) {
        // Set before the request, so a retry or export of the loaded report reuses them.
        checkType = type
        isDeepCheck = deep
        extendedData = data
        aiPrompt = prompt
        lifecycleScope.launch { requestAiAnalysis(type, deep, data, prompt) }
    }

    fun saveReportToDownloads(fileName: String, content: String, mimeType: String) {
        val resolver = requireContext().contentResolver
        // MediaStore.Downloads and RELATIVE_PATH exist from Android 10 (API 29), so this path
        // needs that level.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        // A failed insert reaches the caller as an IOException.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues) ?: throw java.io.IOException("Downloads not writable")
        // Written as UTF-8. If no stream is opened, nothing is written and no error is raised.
        resolver.openOutputStream(uri)?.use { it.write(content.toByteArray()) }
    }

    /** The report as JSON (check type, depth, prompt, text and readings); null before any data was collected or loaded. */
    fun exportReportJson(): String? {
        val data = extendedData ?: return null
        // put with a null value drops the key, so "checkType" or "prompt" is left out when unset.
        // toString(2) indents by two spaces.
        return JSONObject().put("checkType", checkType?.name).put("isDeep", isDeepCheck).put("prompt", aiPrompt)
            .put("report", reportText).put("data", data.toJson()).toString(2)
    }
}
