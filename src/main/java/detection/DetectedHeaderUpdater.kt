package detection

import android.widget.TextView
import app.obd3.VehicleMake
import com.garrinia.app.R
import com.garrinia.app.SettingsFragment

/** Shows the detected make (VehicleSettings.detectedSource) under the settings "detect" button; empty while none. */
class DetectedHeaderUpdater(private val label: TextView, id: Int, private val fragment: SettingsFragment) : (Any?) -> Unit {
    override fun invoke(make: Any?) {
        // A null make clears the label. A non-null value that is not a VehicleMake throws
        // ClassCastException.
        label.text = (make as VehicleMake?)?.let { fragment.getString(R.string.label_manufacturer, it.displayName) } ?: ""
    }
}
