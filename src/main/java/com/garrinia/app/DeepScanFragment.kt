/*
 * Runs a fast or full module scan over the connected OBD adapter and shows its progress and each
 * module's result. Clicks arrive through DeepScanClickListener with selectors 0, 1 and 2.
 * startScan checks the shared connection state, locks the scan buttons, clears old results and
 * launches runDeepScan. Progress and results are posted to the UI thread as runnables, and
 * resetScanState cancels the job and restores the buttons.
 */
package com.garrinia.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.internal.ads.ObdHelper

import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DeepScanClickListener
import app.obd3.ScanResult
import app.obd3.ScanStatusUpdate
import app.tasks.FragmentUpdateTask
import app.obd3.runDeepScan

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeepScanFragment : Fragment() {

    lateinit var obdHelper: ObdHelper

    lateinit var btnFastScan: Button
    lateinit var btnFullScan: Button
    lateinit var btnStopScan: Button
    lateinit var progressBar: ProgressBar
    lateinit var tvScanStatus: TextView
    lateinit var layoutProgress: LinearLayout
    lateinit var modulesContainer: LinearLayout

    var scanJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_deep_scan, container, false).apply {

        obdHelper = (activity as MainActivity).obdHelper

        btnFastScan = findViewById<Button>(R.id.btnFastScan)
        btnFullScan = findViewById<Button>(R.id.btnFullScan)
        btnStopScan = findViewById<Button>(R.id.btnStopScan)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        tvScanStatus = findViewById<TextView>(R.id.tvScanStatus)
        layoutProgress = findViewById<LinearLayout>(R.id.layoutProgress)
        modulesContainer = findViewById<LinearLayout>(R.id.modulesContainer)

        btnFastScan.setOnClickListener(DeepScanClickListener(this@DeepScanFragment, 0))
        btnFullScan.setOnClickListener(DeepScanClickListener(this@DeepScanFragment, 1))
        btnStopScan.setOnClickListener(DeepScanClickListener(this@DeepScanFragment, 2))
    }

    fun startScan(fast: Boolean) {
        // Only the exact CONNECTED state passes; any other state shows a toast and leaves the
        // buttons and old results as they were.
        val isConnected = ConnectionStateHolder.connectionState.value == ConnectionState.CONNECTED
        if (!isConnected) {
            Toast.makeText(requireContext(), "Сначала подключитесь к OBD2!", Toast.LENGTH_SHORT).show()
            return
        }

        btnFastScan.isEnabled = false
        btnFullScan.isEnabled = false
        btnStopScan.visibility = View.VISIBLE
        layoutProgress.visibility = View.VISIBLE
        // Old module views are removed before launch so that results from the new scan are not
        // appended to the previous ones.
        modulesContainer.removeAllViews()
        progressBar.progress = 0

        // The job runs in the view lifecycle scope, so it ends when the view is destroyed, and the
        // reference is kept so that Stop and onStop can cancel it sooner.
        scanJob = viewLifecycleOwner.lifecycleScope.launch { runDeepScan(fast) }
    }

    fun updateProgress(progress: Int, status: String) {
        // This can be called from a background coroutine; the update runs on the UI thread and is
        // dropped when the fragment has no activity.
        activity?.runOnUiThread(ScanStatusUpdate(this, status, progress))
    }

    fun addModuleResult(result: ScanResult) {
        activity?.runOnUiThread(FragmentUpdateTask(this, 1, result))
    }

    fun resetScanState() {
        // cancel on a finished job does nothing, and the status text is set to the finished
        // message even after a manual stop.
        scanJob?.cancel(null)
        scanJob = null
        btnFastScan.isEnabled = true
        btnFullScan.isEnabled = true
        btnStopScan.visibility = View.GONE
        tvScanStatus.text = "Сканирование завершено."
    }

    override fun onStop() {
        super.onStop()
        // This only cancels the job; scanJob and the button states stay as they were until
        // resetScanState runs.
        scanJob?.cancel(null)
    }
}
