/*
 * Screen listing the current profile's PIDs. onCreateView binds the views and gives each control a
 * ParameterClickListener with its own number. onViewCreated then builds the adapter from
 * CarInfoHolder.lastProfile and, when obdHelper.g() is true, launches the value read tied to the
 * view lifecycle. The fragment is the adapter's PidValueCallback: a long press runs lookupPid
 * against the activity's AI service and opens a dialog of formulas to save. Category buttons
 * replace the adapter's items and keep its selection and stored replies.
 */
package com.garrinia.app

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import app.obd.decode.ResponseDecoder
import app.obd3.CarInfoHolder
import app.obd3.ParameterAdapter
import app.obd3.ParameterClickListener
import app.obd3.PidAnalysisResult
import app.obd3.PidAnalysisVariant
import app.obd3.SavePidClickListener
import app.obd3.SupportedPid
import app.obd3.SystemCategory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.PidValueCallback

/**
 * The PIDs of the current vehicle profile, filtered by category; selected rows open as graphs
 * (fabShowGraphs), buttonScanParameters rescans the profile, the other button opens the health check.
 * When connected, each row shows its PID's value; a long press on it asks the AI for formulas to decode it.
 */
class AvailableParametersFragment : Fragment(), PidValueCallback {

    /**
     * Taken from the hosting activity, which must be a MainActivity.
     */
    lateinit var obdHelper: ObdHelper

    lateinit var buttonScanParameters: Button
    lateinit var textViewProfileInfo: TextView
    lateinit var fabShowGraphs: ExtendedFloatingActionButton
    lateinit var recyclerView: RecyclerView

    @JvmField var adapter: ParameterAdapter? = null
    /**
     * The unfiltered list; selectCategory filters from it, so it is empty until loadProfile finds
     * a profile.
     */
    var allPids: List<SupportedPid> = emptyList()
    /** The read of the rows' values, which a rescan waits out (ParameterScanTask). */
    @JvmField var reading: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_available_parameters, container, false).apply {

        obdHelper = (activity as MainActivity).obdHelper

        buttonScanParameters = findViewById<Button>(R.id.buttonScanParameters)
        textViewProfileInfo = findViewById<TextView>(R.id.textViewProfileInfo)
        fabShowGraphs = findViewById<ExtendedFloatingActionButton>(R.id.fabShowGraphs)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerViewParameters)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The number tells each listener which control it serves; all of them share this fragment
        // instance.
        findViewById<View>(R.id.buttonHealthCheck).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 0))
        buttonScanParameters.setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 1))
        findViewById<View>(R.id.buttonCategoryEngine).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 2))
        findViewById<View>(R.id.buttonCategoryTransmission).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 3))
        findViewById<View>(R.id.buttonCategoryFuel).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 4))
        findViewById<View>(R.id.buttonCategoryEmissions).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 5))
        findViewById<View>(R.id.buttonCategoryAbs).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 6))
        findViewById<View>(R.id.buttonCategorySrs).setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 7))
        fabShowGraphs.setOnClickListener(ParameterClickListener(this@AvailableParametersFragment, 8))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs here because loadProfile writes to views found in onCreateView.
        loadProfile()
    }

    /** Shows the stored profile of the connected vehicle; the selection starts empty. */
    fun loadProfile() {
        val profile = CarInfoHolder.lastProfile
        if (profile == null) {
            textViewProfileInfo.text = "Профиль автомобиля не найден"
            return
        }
        // Unchecked cast: an element of another type fails only when it is used as a SupportedPid.
        @Suppress("UNCHECKED_CAST")
        allPids = profile.supportedPids as List<SupportedPid>
        textViewProfileInfo.text = "${profile.name}: ${allPids.size} параметров"
        // The adapter reports the selected count to ResponseDecoder case 7, which updates the FAB.
        val current = ParameterAdapter(allPids, ResponseDecoder(7, this))
        adapter = current
        current.valueCallback = this
        recyclerView.adapter = adapter
        fabShowGraphs.shrink()
        // Launched in the view lifecycle's scope, so destroying the view cancels the read; the Job
        // is kept in reading.
        if (obdHelper.g()) reading = viewLifecycleOwner.lifecycleScope.launch { current.read(obdHelper, allPids) }
    }

    /** Asks the AI how to decode [pid]'s reply and offers its formulas. */
    override fun onValueLongClick(pid: SupportedPid, value: String) {
        // Before a profile is loaded there is no adapter, and a long press does nothing.
        val current = adapter ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // CancellationException is rethrown, so leaving the screen cancels the coroutine
            // quietly. Any other failure shows a toast and no dialog.
            val result = try {
                current.lookupPid(pid, value, (activity as MainActivity).aiService, CarInfoHolder.lastProfile)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Ошибка ИИ: ${e.message}", Toast.LENGTH_SHORT).show()
                return@launch
            }
            showFormulaDialog(pid, value, result)
        }
    }

    /** The custom formula dialog: one Save button for each formula of [result] (SavePidClickListener). */
    private fun showFormulaDialog(pid: SupportedPid, value: String, result: PidAnalysisResult) {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Created before the buttons, so each SavePidClickListener gets the dialog it belongs to.
        val dialog = AlertDialog.Builder(context).setTitle("${pid.name}: $value ${pid.unit}").setView(list)
            .setNegativeButton(android.R.string.cancel, null).create()
        @Suppress("UNCHECKED_CAST")
        for (variant in result.variants as List<PidAnalysisVariant>) {
            list.addView(Button(context).apply {
                text = "${variant.name}: ${variant.result} ${variant.unit} (${variant.confidence}%)"
                setOnClickListener(SavePidClickListener(variant, pid, this@AvailableParametersFragment, context, dialog))
            })
        }
        dialog.show()
    }

    /** Shows only the PIDs of [category]; the selection is kept. */
    fun selectCategory(category: SystemCategory) {
        val current = adapter ?: return
        // Only items change, so selectedKeys, values and replies survive a category switch; a
        // category with no PIDs shows an empty list.
        current.items = allPids.filter { it.category == category }
        // The whole list may change in size and order, so every row is rebound.
        current.notifyDataSetChanged()
    }
}
