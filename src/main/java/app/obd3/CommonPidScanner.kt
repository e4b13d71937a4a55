/*
 * Probes a fixed list of 37 service 01 PIDs one at a time through sendServiceRequest and returns
 * only those that answer as supported, are not already in existingPids and have a definition in
 * helper.pids. state.get() is checked before each PID; when it returns true the loop stops and
 * whatever was found so far is still returned.
 */
package app.obd3

import kotlinx.coroutines.delay

import app.obd4.PidScanner

suspend fun PidScanner.scanCommonPids(
    existingPids: List<SupportedPid>,
    progressListener: ScanProgressReporter2
): List<SupportedPid> {
    DataLogger.log("PidScanner: Testing common standard PIDs directly...")

    // A set gives constant-time lookups; matching is exact, so a differently cased code such as
    // "0c" would not be skipped.
    val existing = existingPids.map { it.pid }.toHashSet()
    val additionalPids = mutableListOf<SupportedPid>()

    // Common service 01 PIDs, tested directly
    val commonPids = listOf(
        "04", "05", "06", "07",
        "0B", "0C", "0D", "0E", "0F", "10", "11", "13",
        "03", "09", "0A", "23",
        "2F", "33", "5E", "14", "15",
        "1C", "1F", "42", "43", "45", "46", "47",
        "49", "4A", "4C", "4D", "4E", "51",
        "52", "5C", "5D",
    )

    val total = commonPids.size
    var tested = 0

    for (pid in commonPids) {
        if (state.get()) {
            DataLogger.log("PidScanner: Common PID scan cancelled")
            break
        }

        // Skipped PIDs raise tested but send no progress and no delay, so the next reported count
        // jumps.
        if (pid in existing) {
            tested++
            continue
        }

        try {
            // Try to query the PID directly
            val supported = sendServiceRequest("01", pid)
            if (supported) {
                val info = helper.pids[pid.uppercase()]
                // A supported PID with no definition is dropped without logging.
                if (info != null) {
                    additionalPids.add(
                        SupportedPid(
                            info.mode, info.pid, info.name, info.unit, info.category, null, false, 96
                        )
                    )
                    DataLogger.log("PidScanner: Found additional PID: $pid - ${info.name}")
                }
            }
        } catch (e: Exception) {
            // Ignore individual errors
        }

        // PIDs that threw are counted here too, so a full run always ends by reporting 37 of 37.
        tested++
        progressListener.invoke(tested, total)
        delay(100) // Small delay between requests
    }

    DataLogger.log("PidScanner: Common PID scan complete. Found ${additionalPids.size} additional PIDs")
    return additionalPids
}
