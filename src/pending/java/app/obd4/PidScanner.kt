package app.obd4

import com.google.android.gms.internal.ads.Eg
import com.google.android.gms.internal.ads.tk
import java.util.concurrent.atomic.AtomicBoolean

/** Finds the PIDs a vehicle supports, over [owner]'s link, naming them from the table [helper]; [state] set = cancel. */
class PidScanner(@JvmField val owner: Eg, @JvmField val helper: tk) {
    @JvmField
    val state = AtomicBoolean(false)
}
