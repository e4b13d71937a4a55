package app.util

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows [message] as a toast of [duration] (Toast.LENGTH_SHORT = 0 / LENGTH_LONG = 1). */
fun Fragment.showToast(message: String, duration: Int) {
    // requireContext() throws if the fragment is not attached.
    Toast.makeText(requireContext(), message, duration).show()
}
