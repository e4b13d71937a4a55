/*
 * Charts the PIDs chosen through navigation arguments. onViewCreated keeps those of the last
 * vehicle profile's supported PIDs whose compositeKey was selected and shows them with a
 * PidChartAdapter. Each onResume cancels any running load and starts a new GraphLoadTask for the
 * same selection, and onDestroyView cancels it. The companion accessors let other classes read the
 * private adapter and the scan source.
 */
package com.garrinia.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.obd3.GraphArgumentsProvider
import app.obd3.GraphFragmentArgs
import diagnostics.GraphLoadTask
import diagnostics.GraphPanel
import app.obd3.PidChartAdapter
import app.obd3.VehicleProfile
import app.obd3.CarInfoHolder
import listeners.FragmentClickListener

class GraphFragment : Fragment() {
    /**
     * Navigation arguments, resolved on first access to value.
     */
    private val viewModel = NavArgsLazy(GraphFragmentArgs::class, GraphArgumentsProvider(this))
    var scanSource: ObdHelper? = null
    private lateinit var recyclerView: RecyclerView
    private var adapter: PidChartAdapter? = null
    private var chartData: GraphPanel? = null
    private var loadJob: Job? = null
    private var needsReload = false
    private var sourceList: VehicleProfile? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this.getActivity() as MainActivity
        this.scanSource = activity.obdHelper
        this.recyclerView = view.findViewById(2131231362)
        this.recyclerView.setLayoutManager(LinearLayoutManager(this.requireContext()))

        view.findViewById<View>(2131230882).setOnClickListener(FragmentClickListener(4, this))
        // onViewCreated runs before onResume, so sourceList is set before onResume checks it; with
        // no profile or an empty selection, adapter and chartData stay null and no load starts.
        val selectedNames = viewModel.value.selectedPids.toList()
        this.sourceList = CarInfoHolder.lastProfile
        if (this.sourceList != null && selectedNames.isNotEmpty()) {
            val profile = this.sourceList!!
            // Filtering the supported list keeps profile order and ignores duplicate or unknown
            // keys: with supported A, B, C and selection C, A the result is A, C.
            val selectedPids = profile.supportedPids.filter { selectedNames.contains(it.compositeKey()) }
            val pidAdapter = PidChartAdapter(selectedPids)
            this.adapter = pidAdapter
            this.recyclerView.setAdapter(pidAdapter)

            this.chartData = GraphPanel(
                selectedPids.toList(),
                null,
                null,
                null
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131427386, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        val selectedNames = this.viewModel.value.selectedPids.toList()
        if (this.sourceList != null && selectedNames.isNotEmpty()) {
            val profile = this.sourceList!!
            val selectedPids = profile.supportedPids.filter { selectedNames.contains(it.compositeKey()) }
            // Restart loading for the currently selected PIDs
            this.loadJob?.cancel(null)
            this.loadJob = null
            this.needsReload = false
            // lifecycleScope belongs to the fragment, not its view, so the job can outlive the
            // view unless it is cancelled.
            this.loadJob = lifecycleScope.launch(block = GraphLoadTask(selectedPids, this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops a load from touching the destroyed view's adapter after it is
        // gone.
        val job = this.loadJob
        if (job != null) {
            job.cancel(null)
        }

        this.loadJob = null
        this.needsReload = false
    }

    companion object {
        @JvmStatic
        fun getAdapter(fragment: GraphFragment): PidChartAdapter? {
            return fragment.adapter
        }

        @JvmStatic
        fun getScanSource(fragment: GraphFragment): ObdHelper? {
            return fragment.scanSource
        }
    }
}
