package app.obd3

import com.google.android.gms.internal.ads.Eg
import q4.D_2
import s1.AtCommandRequest

/**
 * Runs the request under D_2.A with a 1000 ms argument.
 */
suspend fun delayedVinRequest(adRequester: Eg, config: AtCommandRequest) = D_2.A(1000L) {
    adRequester.m(config)
}
