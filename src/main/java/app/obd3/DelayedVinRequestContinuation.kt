package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.withTimeoutOrNull
import obd.AtCommandRequest

/**
 * Runs the request under withTimeoutOrNull with a 1000 ms timeout.
 */
suspend fun delayedVinRequest(adRequester: ObdHelper, config: AtCommandRequest) = withTimeoutOrNull(1000L) {
    adRequester.m(config)
}
