/*
 * Turns each RPM text value into a gauge position and a sound level from 0 to 4, kept in the
 * fragment's soundResId. Crossing an upper threshold plays that stage's sound, and falling 100
 * below a threshold lowers the level.
 */
package app.obd3

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import app.tasks.FragmentUpdateTask
import com.github.anastr.speedviewlib.PointerSpeedometer
import com.garrinia.app.LiveDataFragment
import com.garrinia.app.R
import kotlinx.coroutines.flow.FlowCollector

class RpmGaugeCollector(
    private val speedometer: PointerSpeedometer,
    private val fragment: LiveDataFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only the first space-separated token is parsed, and text that is not an integer becomes
        // 0.
        val rpm = value.split(" ")[0].toIntOrNull() ?: 0
        // The gauge shows hundreds, so 3250 moves it to 32.5.
        speedometer.speedTo(rpm / 100f)
        // Only the first matching branch runs, so a jump from level 0 to 5000 sets level 4 and
        // plays only stage5.
        when {
            rpm > 4500 && fragment.soundResId < 4 -> {
                fragment.soundResId = 4
                fragment.playSound(R.raw.stage5)
                speedometer.setSpeedTextColor(Color.RED)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    FragmentUpdateTask(speedometer, 5, fragment),
                    500L
                )
            }

            rpm > 3000 && fragment.soundResId < 3 -> {
                fragment.soundResId = 3
                fragment.playSound(R.raw.stage4)
            }

            rpm > 2000 && fragment.soundResId < 2 -> {
                fragment.soundResId = 2
                fragment.playSound(R.raw.stage3)
            }

            rpm > 1000 && fragment.soundResId < 1 -> {
                fragment.soundResId = 1
                fragment.playSound(R.raw.stage2)
            }
            // Step back down with some hysteresis below each threshold
            rpm < 900 && fragment.soundResId >= 1 -> fragment.soundResId = 0
            // Lower step-down thresholds come first, so level 4 at 500 drops straight to 0, while
            // level 4 at 4450 stays at 4.
            rpm < 1900 && fragment.soundResId >= 2 -> fragment.soundResId = 1
            rpm < 2900 && fragment.soundResId >= 3 -> fragment.soundResId = 2
            rpm < 4400 && fragment.soundResId >= 4 -> fragment.soundResId = 3
        }
    }
}
