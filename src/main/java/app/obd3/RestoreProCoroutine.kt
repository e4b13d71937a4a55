package app.obd3

import com.garrinia.app.ProActivationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores PRO on this device from the code and e-mail of the restore dialog ([ProRecoveryCoroutine])
 * and shows the outcome on the fragment.
 */
class RestoreProCoroutine(
    private val fragment: ProActivationFragment,
    private val code: String,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val result = withContext(Dispatchers.IO, ProRecoveryCoroutine(null, context, code, email) as suspend CoroutineScope.() -> Any?)
        fragment.setBusy(false)
        when (result) {
            is DefaultSensor -> {
                fragment.showMessage("PRO восстановлен на этом устройстве", false)
                fragment.refreshStatus()
            }
            is ErrorResult -> fragment.showMessage(result.message, true)
        }
    }
}
