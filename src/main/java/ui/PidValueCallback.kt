package ui

import app.obd3.SupportedPid

/** Gets the PID and the shown value of a long-pressed row of the parameter list (HoldLongClickListener). */
interface PidValueCallback {
    /**
     * value is the text the row shows, passed as a String.
     */
    fun onValueLongClick(pid: SupportedPid, value: String)
}
