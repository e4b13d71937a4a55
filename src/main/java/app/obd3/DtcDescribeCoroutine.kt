/*
 * Gets a description for each code from aiService one at a time on the caller's dispatcher (IO
 * when launched from the DTC scan). It then hands all results to AnalyzeErrorsCoroutine on the
 * main thread.
 */
package app.obd3

import com.garrinia.app.ErrorOverviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dtcDescribeCoroutine(args: List<String>, frag: ErrorOverviewFragment) {
    val codes = args.map { frag.aiService.analyzeDtcCode(it) }
    withContext(Dispatchers.Main) {
        (AnalyzeErrorsCoroutine(codes, frag, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
