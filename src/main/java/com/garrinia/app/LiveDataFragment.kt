/*
 * Shows live vehicle readings: a speedometer plus text lines for coolant temperature, voltage,
 * engine load and fuel consumption. onViewCreated binds the views and fills each line with a --
 * placeholder. It then starts MonitorStartJob when DisplayPlaceholders.busyFlag is clear and
 * ConnectionStateHolder reports CONNECTED, and launches seven more jobs in the view's lifecycle
 * scope, each given this fragment. onResume calls resumeMonitoring under the same two checks plus
 * the speed_source preference. onDestroyView clears busyFlag so monitoring can start again with
 * the next view, while playSound and onDestroy manage the single MediaPlayer held in mediaPlayer.
 */
package com.garrinia.app

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.github.anastr.speedviewlib.AwesomeSpeedometer
import com.github.anastr.speedviewlib.PointerSpeedometer
import com.google.android.gms.internal.ads.ObdHelper
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DisplayPlaceholders
import app.obd3.LiveDataGroupOneStarter
import app.obd3.LiveDataGroupTwoStarter
import app.obd3.LiveDataPollStarter
import app.obd3.LiveDataStarter
import app.obd3.MediaErrorListener
import app.obd3.MediaPlayerReleaseListener
import app.obd3.MonitorStartJob
import app.obd3.SpeedometerStarter
import app.obd3.resumeMonitoring
import app.obd3.startLiveData
import app.obd3.stopLiveData
import kotlinx.coroutines.launch

/**
 * Live data screen with speedometer, coolant, voltage, load and fuel readouts. The polling jobs
 * are started in onViewCreated.
 */
class LiveDataFragment : Fragment() {

    companion object {
        /**
         * Plays one sound resource unless the mute_sound preference in app_prefs is true; a
         * missing value counts as false. Any previous player is stopped if it is playing and is
         * always released, with each step guarded so a player in an invalid state cannot block the
         * new sound. If the fragment has no context, no new player is made. If MediaPlayer.create
         * returns null, mediaPlayer becomes null, and if start throws, the new player is released.
         * Any other exception, such as requireActivity on a detached fragment, is logged and
         * swallowed.
         */
        @JvmStatic
        fun playSound(fragment: LiveDataFragment, resId: Int) {
            try {
                val prefs = fragment.requireActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                val muted = prefs.getBoolean("mute_sound", false)
                if (!muted) {
                    fragment.mediaPlayer?.let {
                        try {
                            if (it.isPlaying) it.stop()
                        } catch (e: IllegalStateException) {
                            Log.w("LiveDataFragment", "MediaPlayer was in invalid state when stopping: ${e.message}")
                        } finally {
                            try {
                                it.release()
                            } catch (e: Exception) {
                                Log.w("LiveDataFragment", "Error releasing MediaPlayer: ${e.message}")
                            }
                        }
                    }
                    val ctx = fragment.context ?: return
                    fragment.mediaPlayer = MediaPlayer.create(ctx, resId)?.apply {
                        setOnCompletionListener(MediaPlayerReleaseListener())
                        setOnErrorListener(MediaErrorListener())
                        try {
                            start()
                        } catch (e: IllegalStateException) {
                            Log.e("LiveDataFragment", "Failed to start MediaPlayer: ${e.message}")
                            release()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("LiveDataFragment", "Error in playSound: ${e.message}", e)
            }
        }
    }

    // Views
    lateinit var speedometer: AwesomeSpeedometer
    lateinit var coolantTempView: TextView
    lateinit var voltageView: TextView
    lateinit var engineLoadView: TextView
    lateinit var fuelConsumptionView: TextView
    lateinit var fuelConsumption100kmView: TextView
    
    // Colors
    @JvmField var speedTextColor = Color.BLACK
    var soundResId = 0
    /**
     * The only player this fragment holds. playSound releases the old one before replacing it, and
     * onDestroy releases the last one.
     */
    var mediaPlayer: MediaPlayer? = null
    
    lateinit var obdHelper: ObdHelper

    /**
     * Instance shortcut for the companion playSound, passing this fragment.
     */
    fun playSound(resId: Int) = playSound(this, resId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as MainActivity
        obdHelper = activity.obdHelper

        // Initialize views
        speedometer = view.findViewById(R.id.speedometer)
        val pointerSpeedometer = view.findViewById<PointerSpeedometer>(R.id.pointerSpeedometer)
        coolantTempView = view.findViewById(R.id.coolantTempValue)
        voltageView = view.findViewById(R.id.voltageValue)
        engineLoadView = view.findViewById(R.id.engineLoadValue)
        fuelConsumptionView = view.findViewById(R.id.fuelConsumptionValue)
        fuelConsumption100kmView = view.findViewById(R.id.fuelConsumption100kmValue)

        // speedTextColor starts as Color.BLACK and is replaced here by the pointer speedometer's
        // own color. Code reading the @JvmField sees that value once the view is built.
        speedTextColor = pointerSpeedometer.speedTextColor
        
        // Initialize text values
        voltageView.text = "${getString(R.string.voltage)}: -- V"
        engineLoadView.text = "${getString(R.string.engine_load)}: -- %"
        fuelConsumptionView.text = "${getString(R.string.fuel_consumption)}: -- L/h"
        fuelConsumption100kmView.text = "${getString(R.string.fuel_consumption_100km)}: -- L/100km"
        coolantTempView.text = "${getString(R.string.coolant_temp)}: -- °C"
        
        // Verify voltage view is initialized and visible
        Log.d("LiveDataFragment", "Voltage view initialized: ${voltageView.visibility == View.VISIBLE}")
        Log.d("LiveDataFragment", "Fuel consumption view initialized: ${fuelConsumptionView.visibility == View.VISIBLE}")

        // The polling loop and the collectors below belong to the view: they stop when it goes (onDestroyView).
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val busyFlag = DisplayPlaceholders.busyFlag
        // Monitoring starts only when busyFlag is false and the state is exactly CONNECTED. Any
        // other state, or a flag still set, only logs both values.
        if (!busyFlag.get() && ConnectionStateHolder.connectionState.value == ConnectionState.CONNECTED) {
            Log.d("LiveDataFragment", "Starting live data monitoring")
            lifecycleScope.launch { MonitorStartJob(this@LiveDataFragment).start() }
        } else {
            Log.d("LiveDataFragment", "Not starting monitoring: monitoring=${busyFlag.get()}, connected=${ConnectionStateHolder.connectionState.value}")
        }
        // All of these jobs run in the lifecycle scope.
        lifecycleScope.launch { LiveDataPollStarter(this@LiveDataFragment).run() }
        lifecycleScope.launch { SpeedometerStarter(pointerSpeedometer, this@LiveDataFragment).run() }
        lifecycleScope.launch { LiveDataGroupOneStarter(this@LiveDataFragment).run() }
        lifecycleScope.launch { LiveDataGroupTwoStarter(this@LiveDataFragment).run() }
        lifecycleScope.launch { startLiveData(this@LiveDataFragment) }
        lifecycleScope.launch { stopLiveData(this@LiveDataFragment) }
        lifecycleScope.launch { LiveDataStarter(this@LiveDataFragment).run() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_data_new, container, false)
    }

    /**
     * speed_source defaults to obd2_device when unset, so monitoring resumes by default whenever
     * the adapter is CONNECTED and busyFlag is clear. The try also covers requireActivity on a
     * detached fragment and viewLifecycleOwner, which throws IllegalStateException when there is
     * no view.
     */
    override fun onResume() {
        super.onResume()
        
        // Обновляем состояние мониторинга в зависимости от настроек источника скорости
        try {
            val prefs = requireActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            val source = prefs.getString("speed_source", "obd2_device")
            val busyFlag = DisplayPlaceholders.busyFlag
            val shouldStartMon = source == "obd2_device" &&
                ConnectionStateHolder.connectionState.value == ConnectionState.CONNECTED &&
                !busyFlag.get()
            
            if (shouldStartMon) {
                Log.d("LiveDataFragment", "Resuming live data monitoring")
                // Launched in the view's scope, so resumeMonitoring is cancelled along with the
                // other view jobs when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch { resumeMonitoring() }
            } else {
                Log.d("LiveDataFragment", "Not resuming monitoring: speedSource=$source, connected=${ConnectionStateHolder.connectionState.value}, monitoring=${busyFlag.get()}")
            }
        } catch (e: Exception) {
            Log.e("LiveDataFragment", "Error in onResume", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // busyFlag is cleared with the view, whose scope ran the loop, so that the next onViewCreated or onResume can
        // start monitoring again.
        DisplayPlaceholders.busyFlag.set(false)
    }

    /**
     * onDestroy comes after onDestroyView, so a sound that is playing is not cut off when only the
     * view is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The player is released and the field is set to null so that playSound does not reuse it.
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
