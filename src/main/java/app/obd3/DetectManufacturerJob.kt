/*
 * Detects the vehicle manufacturer through the activity's OBD helper and reports it in a toast and
 * in the status view. Any failure is logged and shown as an error toast. In every case the button
 * is enabled again with its default label.
 */
package app.obd3

import android.util.Log
import com.garrinia.app.MainActivity
import com.garrinia.app.R
import com.garrinia.app.SettingsFragment
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetectManufacturerJob(
    private val fragment: SettingsFragment,
    private val statusView: TextView,
    private val button: Button
) {
    suspend operator fun invoke() {
        try {
            // If the fragment is detached or its host is not a MainActivity, this cast throws, and
            // the catch below handles it.
            val mainActivity = fragment.activity as MainActivity
            val obdHelper = mainActivity.obdHelper
            val context = fragment.requireContext()

            // The lookup runs on the IO dispatcher. The toast and view updates after it run back
            // in the caller's context.
            val manufacturer = withContext(Dispatchers.IO) {
                ManufacturerLookupJob(obdHelper, context)()
            }

            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.vehicle_detected, manufacturer.getDisplayName()),
                Toast.LENGTH_LONG
            ).show()
            statusView.text = fragment.getString(R.string.label_manufacturer, manufacturer.getDisplayName())

        } catch (e: Exception) {
            Log.e("SettingsFragment", "Manufacturer detection failed", e)
            Toast.makeText(
                fragment.context,
                R.string.manufacturer_detect_error,
                Toast.LENGTH_LONG
            ).show()
        } finally {
            button.isEnabled = true
            button.text = fragment.getString(R.string.button_detect_manufacturer)
        }
    }
}
