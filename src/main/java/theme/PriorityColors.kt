package theme

import app.obd3.PriorityLevel

/** The colour of a trouble code's severity icon. */
object PriorityColors {
    /**
     * An exhaustive when: a new PriorityLevel does not compile until it gets a colour.
     */
    @JvmStatic
    fun colorFor(severity: PriorityLevel): Int = when (severity) {
        // ARGB with full alpha. toInt() wraps the Long literal into the Int colour value.
        PriorityLevel.HIGH -> 0xFFB71C1C.toInt()
        PriorityLevel.MEDIUM -> 0xFFFF8F00.toInt()
        PriorityLevel.LOW -> 0xFF2E7D32.toInt()
    }
}
