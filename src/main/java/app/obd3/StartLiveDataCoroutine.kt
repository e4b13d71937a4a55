/*
 * Suspend block for the trip screen. Only when DisplayPlaceholders.busyFlag is clear and the
 * connection state is CONNECTED does it call q on the hosting MainActivity's ObdHelper; otherwise
 * it returns without effect.
 */
package app.obd3

import com.garrinia.app.EcoTripFragment
import com.garrinia.app.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Trip screen: runs the live-data polling loop (ObdHelper.q) when the adapter is connected and no loop runs yet. */
class StartLiveDataCoroutine(private val fragment: EcoTripFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // requireActivity throws once the fragment is detached, so this must run while the trip
        // screen is attached.
        if (!DisplayPlaceholders.busyFlag.get() && ConnectionStateHolder.connectionState.value == ConnectionState.CONNECTED) {
            (fragment.requireActivity() as MainActivity).obdHelper.q()
        }
    }
}
