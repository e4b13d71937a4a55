/*
 * Adds a suspending sendCommand to ObdHelper that returns whatever m yields for the request.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import obd.AtCommandRequest

suspend fun ObdHelper.sendCommand(command: AtCommandRequest): Any? = m(command)
