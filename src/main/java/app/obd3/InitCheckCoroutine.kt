/*
 * Checks the Pro activation on the IO dispatcher, then refreshes the Pro badge on the UI if the
 * check returned true.
 */
package app.obd3

import android.content.Context
import android.widget.TextView
import com.garrinia.app.MainActivity
import com.garrinia.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun initCheckCoroutine(activity: MainActivity) {
    val verified = withContext(Dispatchers.IO) { verifyProActivation(activity) }
    if (verified) {
        val badge = activity.findViewById<TextView>(R.id.proBadge)
        // The badge view may be absent from the current layout, so the update is skipped when it
        // is not found.
        if (badge != null) {
            activity.updateProBadge(badge)
        }
    }
}

/** Runs [VerifyProActivation]: asks the licence server about this device and returns the stored activation state. */
internal suspend fun verifyProActivation(context: Context): Boolean = coroutineScope {
    (VerifyProActivation(context, null) as suspend CoroutineScope.() -> Any?).invoke(this) as Boolean
}
