/*
 * Shows diesel particulate filter readings read from the OBD adapter. onViewCreated binds the
 * views, and each onResume, once obdHelper.g() passes, shows a loading state and runs
 * DpfRefreshCoroutine on the IO dispatcher. onDestroyView cancels that job.
 */
package com.garrinia.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.internal.ads.ObdHelper

import app.obd3.DpfRefreshCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DpfFragment : Fragment() {

    lateinit var obdHelper: ObdHelper

    lateinit var tvSootMass: TextView
    lateinit var tvRegenStatus: TextView
    lateinit var tvDistance: TextView
    lateinit var tvAshMass: TextView
    lateinit var tvStatus: TextView
    lateinit var progressBar: ProgressBar

    var loadJob: Job? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_dpf, container, false)

    companion object {
        // A static bridge that delegates to the instance method on the given fragment.
        @JvmStatic
        fun formatValue(fragment: DpfFragment, value: String, unit: String) = fragment.formatValue(value, unit)
    }

    /**
     * "N/A" or an empty value gives "---". Otherwise value and unit are joined with a space and
     * trimmed, so ("12.5", "g") gives "12.5 g" and ("7", "") gives "7".
     */
    fun formatValue(value: String, unit: String): String {
        if (value == "N/A" || value.isEmpty()) return "---"
        return "$value $unit".trim()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        obdHelper = (activity as MainActivity).obdHelper

        // The fields bind to differently named ids: soot mass to tvDpfLoad, distance to
        // tvDpfTemperature and ash mass to tvDpfPressure.
        tvSootMass = view.findViewById<TextView>(R.id.tvDpfLoad)
        tvDistance = view.findViewById<TextView>(R.id.tvDpfTemperature)
        tvAshMass = view.findViewById<TextView>(R.id.tvDpfPressure)
        tvRegenStatus = view.findViewById<TextView>(R.id.tvDpfRegeneration)
        tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBarDpf)
    }

    override fun onResume() {
        super.onResume()
        // When this check fails, the status text is set, the progress bar is left unchanged and no
        // job starts.
        if (!obdHelper.g()) {
            tvStatus.text = "Нет подключения к адаптеру"
            return
        }
        tvStatus.text = "Чтение данных DPF..."
        progressBar.visibility = View.VISIBLE

        // The job runs in the fragment's lifecycleScope on Dispatchers.IO, and the launched
        // coroutine's scope is passed to refresh.
        loadJob = lifecycleScope.launch(Dispatchers.IO) { DpfRefreshCoroutine(this@DpfFragment).refresh(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view-bound job is cancelled with the view, and a recreated view is rebound in
        // onViewCreated.
        loadJob?.cancel(null)
        loadJob = null
    }
}
