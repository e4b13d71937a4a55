/*
 * Lets the user pick a preset or type a hex identifier range, then probes each identifier in that
 * range with one diagnostic request and lists the ones that answer. onViewCreated binds the views,
 * fills the spinner from scanModes, shares the results list with PidListAdapter, and wires the
 * text watchers and the three buttons through listener objects given this fragment and an index.
 * runScan prepares the OBD adapter's protocol and header, sends one query per identifier from
 * `from` to `to`, checks each reply with the companion helpers and inserts hits at the top of
 * results. Progress and completion reach the UI thread through ScanProgressUpdater and
 * ScanFinishedRunnable, and onDestroyView cancels scanJob, which the loop polls.
 */
package com.garrinia.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.material.button.MaterialButton
import app.obd3.PidListAdapter
import app.obd3.ResearchModeClickListener
import app.obd3.ResearchResult
import app.obd3.ResearchSpinnerListener
import app.obd3.ResearchTextWatcher
import app.obd3.ScanFinishedRunnable
import app.obd3.ScanPreset
import app.obd3.ScanProgressUpdater
import kotlinx.coroutines.Job

class ResearchModeFragment : Fragment() {

    // ── UI ──
    lateinit var obdHelper: ObdHelper
    lateinit var editHeader: EditText
    lateinit var spinnerScanMode: Spinner
    lateinit var editDidFrom: EditText
    lateinit var editDidTo: EditText
    lateinit var textScanCount: TextView
    lateinit var buttonStartScan: MaterialButton
    lateinit var buttonStopScan: MaterialButton
    lateinit var buttonExportResults: MaterialButton
    lateinit var layoutStatus: LinearLayout
    lateinit var progressScan: ProgressBar
    lateinit var textStatus: TextView
    lateinit var textProgress: TextView
    lateinit var textSummary: TextView
    lateinit var recyclerResults: RecyclerView

    /**
     * runScan checks this job's isCancelled flag before each identifier, and onDestroyView cancels
     * it.
     */
    var scanJob: Job? = null
    val results = arrayListOf<ResearchResult>() // an ArrayList, so PidListAdapter shows research results (mode 0)
    /**
     * Holds the same list instance as results, so every insert into results must be followed by a
     * notify call on the UI thread.
     */
    lateinit var resultsAdapter: PidListAdapter

    // ── ПРЕСЕТЫ СКАНИРОВАНИЯ ──────────────────────────────────────────────
    // Форматы: Mode 22 (UDS), Mode 21 (KWP2000 ReadDataByLocalIdentifier),
    //          Mode 01 (OBD2)
    // Для KWP (Peugeot/Citroën): протокол ATSP5
    val scanModes = listOf(
        // ── KWP2000 ──
        ScanPreset("KWP 0x80-0xFF (Peugeot/Citroën ECM)",  "21", "80",   "FF",   "8210F1", "5"),
        ScanPreset("KWP 0xC0-0xFF (Peugeot ME744)",         "21", "C0",   "FF",   "8410F1", "5"),
        ScanPreset("KWP AL4 АКПП (Peugeot/Citroën)",        "21", "C0",   "CF",   "8224F1", "5"),
        ScanPreset("KWP 0x00-0xFF (полный диапазон)",       "21", "00",   "FF",   "8210F1", "5"),
        // ── UDS (CAN протоколы) ──
        ScanPreset("UDS 0x1000-0x2000 (общий CAN)",         "22", "1000", "2000", "7E0",    "6"),
        ScanPreset("UDS 0x2000-0x3000",                     "22", "2000", "3000", "7E0",    "6"),
        ScanPreset("UDS 0x4000-0x5000 (EV/батарея)",        "22", "4000", "5000", "7E4",    "6"),
        ScanPreset("UDS 0xB000-0xC000 (Kia/Hyundai)",        "22", "B000", "C000", "7C6",    "6"),
        ScanPreset("UDS 0xD000-0xE000 (Opel/GM)",           "22", "D000", "E000", "6B4",    "6"),
        ScanPreset("UDS 0xE000-0xF000 (Hyundai ECM)",        "22", "E000", "F000", "7E0",    "6"),
        // ── OBD2 Mode 01 ──
        ScanPreset("Mode 01 стандартный (0x00-0x80)",       "01", "00",   "80",   "7E0",    "0"),
        // ── Своё ──
        ScanPreset("Пользовательский диапазон",              "22", "",     "",     "7E0",    "6"),
    )

    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_research_mode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This cast requires the hosting activity to be MainActivity; under any other host it
        // throws before any view is bound.
        obdHelper = (activity as MainActivity).obdHelper

        editHeader         = view.findViewById(R.id.edit_header)
        spinnerScanMode    = view.findViewById(R.id.spinner_scan_mode)
        editDidFrom        = view.findViewById(R.id.edit_did_from)
        editDidTo          = view.findViewById(R.id.edit_did_to)
        textScanCount      = view.findViewById(R.id.text_scan_count)
        buttonStartScan    = view.findViewById(R.id.button_start_scan)
        buttonStopScan     = view.findViewById(R.id.button_stop_scan)
        buttonExportResults= view.findViewById(R.id.button_export_results)
        layoutStatus       = view.findViewById(R.id.layout_status)
        progressScan       = view.findViewById(R.id.progress_scan)
        textStatus         = view.findViewById(R.id.text_status)
        textProgress       = view.findViewById(R.id.text_progress)
        textSummary        = view.findViewById(R.id.text_summary)
        recyclerResults    = view.findViewById(R.id.recycler_results)

        // Spinner
        val spinnerAdapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_spinner_item,
            scanModes.map { it.label }
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerScanMode.adapter = spinnerAdapter
        spinnerScanMode.onItemSelectedListener = ResearchSpinnerListener(0, this)

        // RecyclerView
        resultsAdapter = PidListAdapter(results)
        recyclerResults.layoutManager = LinearLayoutManager(context)
        recyclerResults.adapter = resultsAdapter

        // Обновить счётчик диапазона при вводе
        editDidFrom.addTextChangedListener(ResearchTextWatcher(this, 0))
        editDidTo.addTextChangedListener(ResearchTextWatcher(this, 1))

        buttonStartScan.setOnClickListener(ResearchModeClickListener(this, 0))
        buttonStopScan.setOnClickListener(ResearchModeClickListener(this, 1))
        buttonExportResults.setOnClickListener(ResearchModeClickListener(this, 2))

        // Called once after the watchers are attached, so the counter reflects whatever the range
        // fields already hold.
        updateScanCount()
    }

    /**
     * Parses both fields as hex and shows the inclusive count with a rough time at three
     * identifiers per second. For example, "80" to "FF" gives 128 DIDs and 128 / 3 = 42 s. If
     * either field is empty or not hex, it returns early and the old text stays.
     */
    fun updateScanCount() {
        val from = editDidFrom.text.toString().toIntOrNull(16) ?: return
        val to   = editDidTo.text.toString().toIntOrNull(16) ?: return
        // A reversed range such as "FF" to "80" would give -126, so it is clamped to 0.
        val count = (to - from + 1).coerceAtLeast(0)
        val secs  = count / 3   // ~3 DID в секунду
        textScanCount.text = "($count DIDs, ~${secs}с)"
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ЛОГИКА СКАНИРОВАНИЯ
    // ─────────────────────────────────────────────────────────────────────────

    suspend fun runScan(header: String, mode: String, proto: String, from: Int, to: Int) {
        var found = 0
        var tested = 0
        // The range is inclusive. If from > to, total is zero or negative, the loop below runs no
        // iterations, and only the cleanup block executes.
        val total = to - from + 1

            app.obd3.DataLogger.log("ResearchMode: START scan hdr=$header mode=$mode proto=$proto DID=${Integer.toHexString(from).uppercase()}-${Integer.toHexString(to).uppercase()}")

        // ── Инициализация протокола ──────────────────────────────────────────
        if (proto == "5") {
            // Protocol code "5" does a full adapter setup: ATZ with a 2 s timeout, echo off,
            // headers on, protocol 5, then the header. Each command is followed by a short delay
            // before the next.
            app.obd3.DataLogger.log("ResearchMode: Initializing KWP2000 (ATSP5)...")
            obdHelper.sendCommand("ATZ",   2000)
            kotlinx.coroutines.delay(500)
            obdHelper.sendCommand("ATE0",  500)
            kotlinx.coroutines.delay(200)
            obdHelper.sendCommand("ATH1",  500)   // показываем заголовки
            kotlinx.coroutines.delay(200)
            obdHelper.sendCommand("ATSP5", 500)   // KWP2000
            kotlinx.coroutines.delay(300)
            obdHelper.sendCommand("ATSH$header", 400)
            kotlinx.coroutines.delay(200)
            // Пробный запрос для инициализации KWP2000 шины
            val initTest = obdHelper.sendCommand("010C", 2000)
            // The reply to this first Mode 01 request is only logged and does not stop the scan if
            // it fails.
            app.obd3.DataLogger.log("ResearchMode: KWP BUS INIT: $initTest")
            kotlinx.coroutines.delay(300)
        } else if (proto == "6") {
            // Code "6" selects protocol 6 and sets the header. Any other code only sets the
            // header.
            obdHelper.sendCommand("ATSP6", 300)
            kotlinx.coroutines.delay(200)
            obdHelper.sendCommand("ATSH$header", 400)
            kotlinx.coroutines.delay(200)
        } else {
            obdHelper.sendCommand("ATSH$header", 400)
            kotlinx.coroutines.delay(200)
        }
        val didRange = from..to
        for (did in didRange) {
            // Cancellation is checked once per identifier, so a request already in flight still
            // completes.
            if (scanJob?.isCancelled == true) break

            val didHex = Integer.toHexString(did).uppercase()
            // Нормализуем падинг для разных режимов:
            // Mode 21/01 = 2 hex цифры в запросе ("80")
            // Mode 22    = 4 hex цифры ("0080")
            val didPadLen = when (mode) { "01","21" -> 2; else -> 4 }
            // Modes "01" and "21" take a 2-digit identifier and other modes take 4 digits. For
            // example, 0x80 in mode "22" becomes "0080", giving query "220080", while 0xC5 in mode
            // "21" gives "21C5".
            val didPadded = didHex.padStart(didPadLen, '0')
            val query     = mode + didPadded

            activity?.runOnUiThread(
                ScanProgressUpdater(this, total, tested, "Тест: $query", found)
            )

            // Any exception from one request is swallowed so the scan continues, and that
            // identifier still counts as tested.
            try {
                // ОДИНАКОВЫЙ таймаут для всех режимов — 600 мс
                val resp = obdHelper.sendCommand(query, 600)
                if (resp != null) {
                    // Validation and byte counting use this uppercased, space-free text, while the
                    // stored and logged reply is the raw text passed through shortenResponse.
                    val clean = resp.uppercase().replace(" ", "").trim()
                    if (isValidResponse(clean, mode, didPadded)) {
                        found++
                        val len = countDataBytes(clean, mode, didPadded)
                        val r = ResearchResult(len, "$mode $didPadded", mode, shortenResponse(resp))
                        // Inserting at index 0 keeps the newest hit first. The matching
                        // notifyItemInserted(0) must run on the UI thread.
                        results.add(0, r)  // новые выше
                        activity?.runOnUiThread { resultsAdapter.notifyItemInserted(0) }
                        app.obd3.DataLogger.log("ResearchMode: ✓ $query → ${shortenResponse(resp)} ($len bytes)")
                    }
                }
            } catch (e: Exception) {}

            // tested grows after every attempt, hit or miss. The 50 ms pause below is where a
            // cancellation usually surfaces, and its CancellationException ends the loop instead
            // of escaping, so the cleanup block still runs.
            tested++
            try { kotlinx.coroutines.delay(50) } catch (e: kotlinx.coroutines.CancellationException) { break } // 50 мс между запросами
        }

        // NonCancellable lets the suspending cleanup calls run even after scanJob has been
        // cancelled, for example after onDestroyView. Protocol 5 scans get automatic protocol
        // (ATSP0) back, and every scan restores header 7E0.
        kotlinx.coroutines.withContext(kotlinx.coroutines.NonCancellable) {
            // Восстановить авто-протокол
            if (proto == "5") {
                obdHelper.sendCommand("ATSP0", 300)
                kotlinx.coroutines.delay(100)
            }
            // Вернуть стандартный заголовок
            obdHelper.sendCommand("ATSH7E0", 300)

            app.obd3.DataLogger.log("ResearchMode: DONE tested=$tested found=$found")
            // When the fragment is detached, activity is null and the finish callback is simply
            // skipped.
            activity?.runOnUiThread(ScanFinishedRunnable(this@ResearchModeFragment, tested, total, found))
        }
    }

    companion object {

        /**
         * Проверка ответа ECU.
         * Для Mode 21 требуется длина ответа > 6.
         */
        fun isValidResponse(resp: String, mode: String, did: String): Boolean {
            // Callers pass the cleaned reply, so "NO DATA" arrives here as "NODATA". Error text,
            // "?" or an empty reply all reject the response.
            if (resp.contains("NODATA")) return false
            if (resp.contains("NO DATA")) return false
            if (resp.contains("ERROR")) return false
            if (resp.contains("?")) return false
            if (resp.isEmpty()) return false
            // A positive reply must contain the request byte plus 0x40 followed by the identifier.
            // For example, mode "22" with DID "0080" needs "620080", and a reply starting with
            // "7F" is refused. Mode "21" additionally needs more than 6 characters and no "NRC".
            return when (mode) {
                "22" -> resp.contains("62" + did.uppercase()) && !resp.startsWith("7F")
                "21" -> resp.contains("61" + did.uppercase()) && !resp.startsWith("7F")
                        && !resp.contains("NRC") && resp.length > 6
                "01" -> {
                    // The identifier is re-parsed and padded to 2 digits: "0C" becomes 12, then
                    // "0C", so the reply must contain "410C". Non-hex input is rejected.
                    val didVal = did.toIntOrNull(16) ?: return false
                    val eth = Integer.toHexString(didVal).uppercase().padStart(2, '0')
                    resp.contains("41" + eth)
                }
                else -> !resp.startsWith("7F") && resp.length > 4
            }
        }

        /**
         * Finds the first occurrence of the positive-reply prefix and counts the hex pairs from
         * there to the end of the string. For example, "620080AABBCC" with prefix "620080" leaves
         * "AABBCC", which gives 3. Any extra bytes after the data also count, and an odd trailing
         * digit is dropped.
         */
        fun countDataBytes(resp: String, mode: String, did: String): Int {
            val prefix = when (mode) {
                "22" -> "62" + did.uppercase()
                "21" -> "61" + did.uppercase()
                "01" -> "41" + did.uppercase()
                else -> ""
            }
            val idx = resp.indexOf(prefix)
            // Returns 0 when the prefix is absent. An unknown mode has an empty prefix, which
            // matches at index 0, so the whole reply is counted.
            if (idx < 0) return 0
            val dataHex = resp.substring(idx + prefix.length)
            return dataHex.length / 2
        }

        /**
         * Collapses each run of whitespace to one space and keeps at most the first 80 characters,
         * so long multi-line replies fit one list row.
         */
        fun shortenResponse(resp: String): String =
            resp.trim()
                .replace(Regex("\\s+"), " ")
                .take(80)
    }

    // ─────────────────────────────────────────────────────────────────────────

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the loop at its next check or delay. The NonCancellable cleanup
        // still sends its reset commands to the adapter.
        scanJob?.cancel()
    }

}
