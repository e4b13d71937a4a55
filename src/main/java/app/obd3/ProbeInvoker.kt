/*
 * Holds one AtCommandRequest and passes it to connection.m when the instance is invoked.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import obd.AtCommandRequest

class ProbeInvoker(
    private val connection: ObdHelper,
    private val request: AtCommandRequest
) {
    suspend operator fun invoke(): Any? {
        return connection.m(request)
    }
}
