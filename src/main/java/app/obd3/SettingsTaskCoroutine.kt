package app.obd3

import com.garrinia.app.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Settings "export logs" task: runs its body, [ExportLogsCoroutine], in the caller's coroutine. */
@Suppress("UNCHECKED_CAST")
suspend fun settingsTaskCoroutine(fragment: SettingsFragment) =
    coroutineScope(ExportLogsCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
