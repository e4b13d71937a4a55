package com.garrinia.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.Eg
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import app.obd.decode.ResponseDecoder
import app.obd3.CarInfoHolder
import app.obd3.ParameterAdapter
import app.obd3.ParameterClickListener
import app.obd3.SupportedPid
import app.obd3.SystemCategory

/**
 * The PIDs of the current vehicle profile, filtered by category; selected rows open as graphs
 * (fabShowGraphs), buttonScanParameters rescans the profile, the other button opens the health check.
 */
class AvailableParametersFragment : Fragment() {

    lateinit var obdHelper: Eg

    lateinit var buttonScanParameters: Button
    lateinit var textViewProfileInfo: TextView
    lateinit var fabShowGraphs: ExtendedFloatingActionButton
    lateinit var recyclerView: RecyclerView

    @JvmField var adapter: ParameterAdapter? = null
    var allPids: List<SupportedPid> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_available_parameters, container, false).apply {

        obdHelper = (activity as MainActivity).obdHelper

        buttonScanParameters = findViewById<Button>(R.id.buttonScanParameters)
        textViewProfileInfo = findViewById<TextView>(R.id.textViewProfileInfo)
        fabShowGraphs = findViewById<ExtendedFloatingActionButton>(R.id.fabShowGraphs)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerViewParameters)
        recyclerView.layoutManager = LinearLayoutManager(context)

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
        loadProfile()
    }

    /** Shows the stored profile of the connected vehicle; the selection starts empty. */
    fun loadProfile() {
        val profile = CarInfoHolder.lastProfile
        if (profile == null) {
            textViewProfileInfo.text = "Профиль автомобиля не найден"
            return
        }
        @Suppress("UNCHECKED_CAST")
        allPids = profile.supportedPids as List<SupportedPid>
        textViewProfileInfo.text = "${profile.name}: ${allPids.size} параметров"
        // The adapter reports the selected count to ResponseDecoder case 7, which updates the FAB.
        adapter = ParameterAdapter(allPids, ResponseDecoder(7, this))
        recyclerView.adapter = adapter
        fabShowGraphs.shrink()
    }

    /** Shows only the PIDs of [category]; the selection is kept. */
    fun selectCategory(category: SystemCategory) {
        val current = adapter ?: return
        current.items = allPids.filter { it.category == category }
        current.notifyDataSetChanged()
    }
}
