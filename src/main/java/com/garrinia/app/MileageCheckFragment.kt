package com.garrinia.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.obd3.CarInfoHolder
import app.obd3.MileageCheckCoroutine2
import app.obd3.VinReader
import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.FragmentClickListener

class MileageCheckFragment : Fragment() {

    lateinit var obdHelper: ObdHelper

    lateinit var tvAiConclusion: TextView
    lateinit var tvVinCode: TextView
    lateinit var tvEcuMileage: TextView
    lateinit var tvDistanceCleared: TextView
    lateinit var tvDistanceMil: TextView
    lateinit var tvEngineRunTime: TextView
    lateinit var progressBar: ProgressBar

    /** The ECU odometer read on this screen (22 E0E9), or null. */
    var ecuMileage: String? = null


    /**
     * Extracts a mileage in km from a raw ECU response.
     * The payload follows the reply header ("61"/"62" and the identifier of [pidCode])
     * and is decoded as a 3-byte, 4-byte, embedded 3-byte or 2-byte value, in that order.
     */
    fun parseMileage(raw: String, pidCode: String): String? {
        // Spaces, line breaks and the ">" prompt are stripped so the header can be found across
        // line-wrapped adapter output.
        val data = raw.replace(" ", "").replace("\r", "")
            .replace("\n", "").replace(">", "").uppercase()
        // The positive reply is the service + 0x40 and the identifier: "2180" gives "6180", "22E0E9" gives "62E0E9".
        val pidTail = if (pidCode.startsWith("21") || pidCode.startsWith("22")) pidCode.substring(2) else pidCode
        val responseHeader = (if (pidCode.startsWith("22")) "62" else "61") + pidTail
        // Only the first occurrence of the header is used; anything after it, including later
        // frames, becomes payload.
        val h = data.indexOf(responseHeader)
        if (h == -1) return null
        val payload = data.substring(h + responseHeader.length)
        // Fewer than 4 hex chars means fewer than 2 bytes, which no decoding step can use.
        if (payload.length < 4) return null
        val bytes = mutableListOf<Int>()
        var p = 0
        // An odd trailing nibble is ignored; a non-hex pair is skipped, so later bytes shift down
        // one index.
        while (p + 1 < payload.length) {
            try { bytes.add(payload.substring(p, p + 2).toInt(16)) } catch (_: Exception) {}
            p += 2
        }
        if (bytes.size < 2) return null
        // Step 1: whole-value decoding by byte count
        // 3-byte big-endian value: km, or tenths of a km
        if (bytes.size >= 3) {
            // Example: 01 86 A0 gives 100000 km; 0F 42 40 gives 1000000, read as tenths, so 100000
            // km.
            val v3 = (bytes[0] shl 16) or (bytes[1] shl 8) or bytes[2]
            if (v3 in 500..600000)
                return v3.toString()
            if (v3 in 600001..6000000) {
                val km = v3 / 10; if (km in 500..600000) return km.toString()
            }
        }
        // 4-byte big-endian value: km, tenths or hundredths of a km
        if (bytes.size >= 4) {
            // Shifts are done in Long so a high first byte cannot overflow into a negative Int.
            val v4 = (bytes[0].toLong() shl 24) or (bytes[1].toLong() shl 16) or (bytes[2].toLong() shl 8) or bytes[3].toLong()
            if (v4 in 500..600000L) return v4.toString()
            if (v4 in 600001..6000000L) {
                val km = v4 / 10
                if (km in 500..600000L) return km.toString()
            }
            // Example: 03 93 87 00 gives 60000000, read as hundredths, so 600000 km, the top of
            // the accepted range.
            if (v4 in 6000001..60000000L) {
                val km = v4 / 100
                if (km in 500..600000L) return km.toString()
            }
        }
        // Step 2: for 5+ bytes, scan for a 3-byte window in the
        // odometer range 10 000–500 000 km.
        if (bytes.size >= 5) {
            // The window starts at index 1 because the window at index 0 was already tried in step
            // 1; the loop ends where a full 3-byte window still fits.
            for (i in 1..bytes.size - 3) {
                val mid = (bytes[i] shl 16) or (bytes[i + 1] shl 8) or bytes[i + 2]
                if (mid in 10000..500000) return mid.toString()
            }
        }
        // Step 3: fallback — 2-byte × 10
        val v2 = (bytes[0] shl 8) or bytes[1]
        val km2 = v2 * 10
        if (km2 in 500..500000) return km2.toString()
        return null
    }

    /**
     * Sends [queryCmd] on the IO dispatcher and returns the raw response.
     */
    private suspend fun queryMileage(eg: ObdHelper, label: String, queryCmd: String): String? {
        return withContext(Dispatchers.IO) {
            // The adapter call is bounded at 1500 ms; any exception is turned into null so the
            // caller shows the no-data text.
            val raw = try { eg.n(queryCmd, 1500L) } catch (_: Exception) { null }
            Log.d("MileageCheck", "[$label] raw=${raw?.replace("\r", "|")}")
            raw
        }
    }

    /**
     * Runs [request] with a 3-second timeout.
     * On failure logs the error and returns null.
     */
    suspend fun requestWithTimeout(pid: String, request: suspend () -> String?): String? {
        return try {
            // A timeout throws TimeoutCancellationException, which is an Exception and is caught
            // below, so one stuck command does not end the whole sequence.
            kotlinx.coroutines.withTimeout(3000L) {
                request()
            }
        } catch (e: Exception) {
            Log.w("MileageCheck", "[$pid] failed: ${e.message}")
            null
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (obdHelper.g()) {
            lifecycleScope.launch(Dispatchers.IO) {

                // The VIN is read before the header is switched, because read() sets its own
                // header, which the next command replaces.
                val vin = VinReader(obdHelper).read()

                // Select the ECU header and open an extended diagnostic session
                requestWithTimeout("ATSH625A03") { obdHelper.n("ATSH625A03", 200L) }
                requestWithTimeout("1003") { obdHelper.n("1003", 200L) }
                // A short pause lets the session change settle before the mileage request is sent.
                delay(60)

                val raw = queryMileage(obdHelper, "E0E9", "22E0E9")
                val mileage = if (raw != null) parseMileage(raw, "22E0E9") else null
                ecuMileage = mileage
                // The ECU's header would stay set: the OBD requests below go to the engine again
                requestWithTimeout("ATSH7DF") { obdHelper.n("ATSH7DF", 200L) }

                // View updates must run on the main thread; the work above runs on IO.
                withContext(Dispatchers.Main) {
                    // VIN
                    vin.let { if (!it.isNullOrBlank() && it != "N/A") tvVinCode.text = it }

                    // odometer
                    tvEcuMileage.text        = mileage ?: "Нет данных"

                    // The progress bar is hidden on every path, whether or not a mileage was
                    // parsed.
                    progressBar.visibility = View.GONE
                }
                // Distances, run time, the make's ECU odometer and the conclusion.
                MileageCheckCoroutine2(this@MileageCheckFragment).run()
            }
        } else {
            tvAiConclusion.text = "Ошибка: Сканер не подключён!\nПодключитесь к OBD2 адаптеру и попробуйте снова."
            tvAiConclusion.setTextColor(resources.getColor(android.R.color.holo_red_light, null))
            progressBar.visibility = View.GONE

            // Without a connection, only a stored profile's VIN is shown, and each value field is
            // given a no-data placeholder.
            val p = CarInfoHolder.lastProfile
            if (p != null) {
                p.vin.let { if (!it.isNullOrBlank() && it != "N/A") tvVinCode.text = it }
                tvEcuMileage.text        = "Нет данных (нет подключения)"
                tvDistanceCleared.text   = "Нет данных"
                tvDistanceMil.text       = "Нет данных"
                tvEngineRunTime.text     = "Нет данных"
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_mileage_check, container, false)
        // Requires the host activity to be MainActivity, or the cast throws.
        val activity = activity as MainActivity
        obdHelper = activity.obdHelper

        val toolbar = root.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(FragmentClickListener(6, this))

        // --- bind views ---
        tvAiConclusion    = root.findViewById(R.id.tvAiConclusion)
        tvVinCode         = root.findViewById(R.id.tvVinCode)
        tvEcuMileage      = root.findViewById(R.id.tvEcuMileage)
        tvDistanceCleared = root.findViewById(R.id.tvDistanceCleared)
        tvDistanceMil     = root.findViewById(R.id.tvDistanceMil)
        tvEngineRunTime   = root.findViewById(R.id.tvEngineRunTime)
        progressBar       = root.findViewById(R.id.progressBar)

        return root
    }
}
