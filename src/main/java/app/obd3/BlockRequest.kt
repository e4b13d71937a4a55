package app.obd3

import com.google.android.gms.internal.ads.Eg
import kotlinx.coroutines.CoroutineScope

/** One ME744 block read (KWP2000 service 21): sends "21<blockId>" and returns the raw reply, or null. */
class BlockRequest(private val transport: Eg, private val blockId: String) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = transport.n("21$blockId", 2000)
}
