/*
 * Scans service 22 identifiers 0100 through 04FF one by one through the companion
 * sendDiagnosticCommand of the imported ObdConnection class. Each identifier reported as supported
 * becomes a PidInfo in category OTHER. The scan ends early when obdConnection.state reads true or
 * after 20 identical non-null negative responses in a row. Progress goes to onProgress every ten
 * requests, and each request is followed by a pause.
 */
package app.obd3

import app.obd4.PidScanner as ObdConnection

class PidScanner(
    private val obdConnection: ObdConnection,
    private val onProgress: (Int, Int) -> Unit
) {

    suspend fun scanPeugeotExtendedPids(): List<PidInfo> {

        DataLogger.log("PidScanner: Starting Peugeot full range scan 0100-04FF with early termination")

        val unknownPids = mutableListOf<PidInfo>()

        DataLogger.log("PidScanner: Will test up to 1024 PIDs (with early termination after 20 identical errors)")

        // 0x04FF - 0x0100 + 1 = 0x400 = 1024, so this equals the size of the scanned range.
        val totalPids = 0x400
        val maxConsecutiveErrors = 20

        val endPid = 0x04FF

        var consecutiveErrors = 0
        // Holds the previous negative response, so repeats can be counted.
        var lastErrorPattern: String? = null
        var startPid = 0x0100
        var testedCount = 0

        for (pid in startPid..endPid) {

            // Checked before each request, so cancellation takes effect between identifiers.
            if (obdConnection.state.get()) {
                DataLogger.log("PidScanner: Full scan cancelled")
                break
            }

            val currentPid = pid

            // For example, 0x010C becomes "010C".
            val pidHex = "%04X".format(currentPid)
            // A request that throws still counts as tested
            try {
                val result = ObdConnection.sendDiagnosticCommand(obdConnection, "22", pidHex)
                val response = result.second
                // first is the supported flag and second is the raw response, which can be null.
                val isSupported = result.first

                if (isSupported) {
                    val pidInfo = PidInfo(
                        "22",
                        pidHex,
                        "Unknown PID $pidHex",
                        "",
                        SystemCategory.OTHER
                    )
                    unknownPids.add(pidInfo)
                    DataLogger.log("PidScanner: ✓ Found unknown PID $pidHex")
                    consecutiveErrors = 0
                    lastErrorPattern = null
                } else {
                    // The first differing response sets the count to 1 and each repeat adds 1, so
                    // the 20th identical response in a row stops the scan. A null response never
                    // matches, so it cannot end the scan.
                    if (response == lastErrorPattern && response != null) {
                        consecutiveErrors++

                        if (consecutiveErrors >= maxConsecutiveErrors) {
                            DataLogger.log("PidScanner: ⚠ EARLY TERMINATION - $consecutiveErrors consecutive identical errors ($response)")
                            DataLogger.log("PidScanner: This ECU likely doesn't support UDS extended diagnostics in this range")
                            DataLogger.log("PidScanner: Tested ${(currentPid - 0x0100)} PIDs, found ${unknownPids.size} supported")
                            break
                        }
                    } else {
                        consecutiveErrors = 1
                        lastErrorPattern = response
                    }
                }
            } catch (e: Exception) {
            }

            // An exception leaves consecutiveErrors and lastErrorPattern unchanged.
            testedCount++
            if (testedCount % 10 == 0) {
                // Reports at 10, 20, … 1020 against 1024, so a full scan's last report is 1020.
                onProgress(testedCount, totalPids)
            }

            // Pacing slows from 100 ms to 150 ms once any supported identifier has been found.
            val delayTime = if (unknownPids.isEmpty()) {
                100L
            } else {
                150L
            }
            kotlinx.coroutines.delay(delayTime)

            if (currentPid == endPid) break

        }

        DataLogger.log("PidScanner: Full range scan complete. Found ${unknownPids.size} PIDs out of $testedCount tested")
        return unknownPids
    }

}
