/*
 * Builds and runs a screen for a hybrid battery pack split into 14 blocks. onViewCreated binds the
 * summary text views, builds one request object per block and one card per block in the grid, and
 * stores them in two lists that share the same index for the same block. onResume, when
 * obdHelper.g() is true, shows a reading status and launches batteryVoltageCoroutine with this
 * fragment on the IO dispatcher, keeping the job in readJob. onPause cancels that job, so the
 * reading runs only while the fragment is resumed.
 */
package com.garrinia.app

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.material.card.MaterialCardView
import app.obd3.batteryVoltageCoroutine
import app.obd3.PidDefinition3
import app.obd3.ToyotaHvBlockSensor
import app.obd3.VehicleMake
import app.obd3.VehicleSettings
import obd.AtCommandRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HybridBatteryFragment : Fragment() {

    // Views
    lateinit var tvHvSoc: TextView
    lateinit var tvHvVoltage: TextView
    lateinit var tvHvDeltaV: TextView
    lateinit var tvHvSoh: TextView
    lateinit var tvStatus: TextView
    lateinit var progressBar: ProgressBar
    lateinit var gridHvBlocks: GridLayout
    lateinit var obdHelper: ObdHelper

    var readJob: Job? = null
    /**
     * Holds 14 entries after onViewCreated runs. Index 0 is block 1. blockValueViews uses the same index for
     * the same block.
     */
    val blocks = ArrayList<AtCommandRequest>()
    @JvmField val blockValueViews = ArrayList<TextView>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // activity is cast without a check, so hosting this fragment in any other activity throws
        // ClassCastException here; obdHelper is taken from that activity, not created here.
        val activity = activity as MainActivity
        obdHelper = activity.obdHelper

        // Initialize views
        tvHvSoc = view.findViewById(R.id.tv_soc_value)
        // tvHvVoltage, tvHvDeltaV and tvHvSoh are bound to the ids tv_temp_value, tv_power_value
        // and tv_capacity_value, so these pairs must stay in step with the layout.
        tvHvVoltage = view.findViewById(R.id.tv_temp_value)
        tvHvDeltaV = view.findViewById(R.id.tv_power_value)
        tvHvSoh = view.findViewById(R.id.tv_capacity_value)
        tvStatus = view.findViewById(R.id.tv_status)
        progressBar = view.findViewById(R.id.progress_bar)
        gridHvBlocks = view.findViewById(R.id.grid_hv_blocks)

        // Initialize blocks and UI
        val manufacturer = VehicleSettings.resolveManufacturer()
        // Both lists are cleared before they are rebuilt, so a second onViewCreated on a recreated view does
        // not leave more than 14 entries.
        blocks.clear()
        // Builds exactly 14 requests in block order, so blocks[i - 1] is block i. For Toyota each
        // block gets a ToyotaHvBlockSensor with its own command string and the number i, and the
        // final else catches only i = 14; any other make gets PidDefinition3(i).
        for (i in 1..14) {
            val block = if (manufacturer == VehicleMake.TOYOTA) {
                when (i) {
                    1 -> ToyotaHvBlockSensor("1B01", 1)
                    2 -> ToyotaHvBlockSensor("1B02", 2)
                    3 -> ToyotaHvBlockSensor("1B03", 3)
                    4 -> ToyotaHvBlockSensor("1B04", 4)
                    5 -> ToyotaHvBlockSensor("1B05", 5)
                    6 -> ToyotaHvBlockSensor("1B06", 6)
                    7 -> ToyotaHvBlockSensor("1B07", 7)
                    8 -> ToyotaHvBlockSensor("1B08", 8)
                    9 -> ToyotaHvBlockSensor("1B09", 9)
                    10 -> ToyotaHvBlockSensor("1B0A", 10)
                    11 -> ToyotaHvBlockSensor("1B0B", 11)
                    12 -> ToyotaHvBlockSensor("1B0C", 12)
                    13 -> ToyotaHvBlockSensor("1B0D", 13)
                    else -> ToyotaHvBlockSensor("1B0E", 14)
                }
            } else {
                PidDefinition3(i)
            }
            blocks.add(block)
        }
        // The grid and blockValueViews are emptied together before the cards are added, so the 14
        // cards and the 14 value views stay in step when the view is built again.
        gridHvBlocks.removeAllViews()
        blockValueViews.clear()
        
        // Create block cards
        val context = requireContext()
        // dp values are scaled by the screen density and truncated; at density 2.0, the 4 dp
        // margin becomes 8 px and the 8 dp padding becomes 16 px.
        val marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        val paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

        for (i in 1..14) {
            val card = MaterialCardView(context, null).apply {
                radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
                cardElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
                setCardBackgroundColor(Color.parseColor("#F5F5F5"))
            }
            
            // A width of 0 with a column weight of 1 makes the cards in a row share its width
            // equally. GridLayout.UNDEFINED leaves placement to the grid, which fills cells in the
            // order cards are added.
            val params = GridLayout.LayoutParams().apply {
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                setMargins(marginPx, marginPx, marginPx, marginPx)
            }
            card.layoutParams = params

            val innerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            }

            val labelView = TextView(context).apply {
                text = "Block $i"
                textSize = 10f
                setTextColor(Color.DKGRAY)
            }
            
            // Shows --- until a reading is written. It is appended to blockValueViews at the same
            // index as this card's block in blocks.
            val valueView = TextView(context).apply {
                text = "---"
                textSize = 16f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.BLACK)
            }

            innerLayout.addView(labelView)
            innerLayout.addView(valueView)
            card.addView(innerLayout)
            gridHvBlocks.addView(card)
            blockValueViews.add(valueView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_hybrid_battery_new, container, false)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Cancelling stops the coroutine at its next suspension point or cancellation check.
        // Clearing readJob lets the next onResume start a fresh job.
        readJob?.cancel(null)
        readJob = null
    }

    override fun onResume() {
        super.onResume()
        
        // Check connection state
        if (!obdHelper.g()) {
            tvStatus.text = "Нет подключения к адаптеру (режим симуляции)"
            return
        }
        
        // Start reading data
        tvStatus.text = "Чтение данных ВВБ..."
        progressBar.visibility = View.VISIBLE
        
        // The reading coroutine is kept in readJob so that onPause can cancel it.
        readJob = lifecycleScope.launch(Dispatchers.IO) { batteryVoltageCoroutine(this@HybridBatteryFragment) }
    }
}
