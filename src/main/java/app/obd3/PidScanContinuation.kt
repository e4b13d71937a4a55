/*
 * Finds which standard mode 01 PIDs the vehicle supports in two passes and returns them as
 * SupportedPid entries. The first pass reads a 32-bit support bitmap for each range base from 00
 * to E0. The second pass sends each flagged PID and keeps those that answer and have an entry in
 * StandardPidTable. The shared state flag stops both passes. When fewer than ten PIDs are found,
 * makes other than Peugeot and Citroen get a direct scan of common PIDs appended.
 */
package app.obd3

import app.obd4.PidScanner
import com.google.android.gms.internal.ads.StandardPidTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загружает все поддерживаемые PID автомобиля через OBD диапазоны
 * @param listener слушатель прогресса сканирования
 * @return список поддерживаемых PID
 */
suspend fun PidScanner.scanPids(listener: ScanProgressReporter2): MutableList<SupportedPid> {
    val pids = mutableListOf<SupportedPid>()
    DataLogger.log("PidScanner: Starting standard PID scan")

    // Clears a cancel flag left over from an earlier scan; setting it true elsewhere stops both
    // loops at their next check.
    state.set(false)
    val supported = mutableMapOf<String, Int>()
    // Each bitmap describes the 32 PIDs that follow its base.
    val ranges = listOf("00", "20", "40", "60", "80", "A0", "C0", "E0")
    var totalPids = 0

    // First, get all available ranges
    for (command in ranges) {
        if (state.get()) {
            DataLogger.log("PidScanner: Scan cancelled")
            break
        }

        try {
            val response = requestBitmap(command)
            if (response != null) {
                supported[command] = response
                // totalPids is the progress denominator: the set bits across all bitmaps read,
                // counted before any PID is tested.
                totalPids += Integer.bitCount(response)
                DataLogger.log("PidScanner: Bitmap $command has ${Integer.bitCount(response)} supported PIDs")

                // Log which PIDs are marked as available in this bitmap
                DataLogger.log("PidScanner:   Bitmap value: ${String.format("%08X", response)}")
                val startPid = command.toInt(16)

                val supportedPidsInBitmap = mutableListOf<String>()
                for (i in 0..31) {
                    // Bit 31 stands for base+1 and bit 0 for base+32, so for base 20 (32 decimal)
                    // with bit 31 set the PID is 32+0+1 = 0x21.
                    val pidNum = startPid + i + 1
                    val mask = 1 shl (31 - i)

                    if ((response and mask) != 0) {
                        supportedPidsInBitmap.add(String.format("%02X", pidNum))
                    }
                }
                DataLogger.log("PidScanner:   Reported PIDs: ${supportedPidsInBitmap.joinToString(", ")}")
            }
        } catch (e: Exception) {
            DataLogger.log("PidScanner: Failed to request bitmap $command: ${e.message}")
        }
    }

    // Now, test each PID individually to verify it's actually supported
    var testedPids = 0
    // Only ranges whose bitmap was read are tested, in range order, because mutableMapOf keeps
    // insertion order; a range that threw or returned null is skipped.
    for ((baseCommand, bitmap) in supported) {
        if (state.get()) break
        
        val startPid = baseCommand.toInt(16)
        
        for (i in 0..31) {
            if (state.get()) break
            
            val mask = 1 shl (31 - i)
            if ((bitmap and mask) != 0) {
                val pidNum = startPid + i + 1
                val pidHex = String.format("%02X", pidNum)
                
                // Test if this PID actually responds
                try {
                    // A flagged PID is kept only if this request succeeds and the table has an
                    // entry for it; flagged PIDs with no entry are dropped without a log line.
                    val success = sendServiceRequest("01", pidHex)
                    if (success) {
                        val helper = helper as StandardPidTable
                        val pidInfo = helper.pids[pidHex.uppercase()]
                        if (pidInfo != null) {
                            pids.add(SupportedPid(pidInfo.mode, pidInfo.pid, pidInfo.name, pidInfo.unit, pidInfo.category, null, false, 96))
                            DataLogger.log("PidScanner: Found supported PID: $pidHex - ${pidInfo.name}")
                        }
                    }
                } catch (e: Exception) {
                    DataLogger.log("PidScanner: Failed to test PID $pidHex: ${e.message}")
                }
                
                // Counted whether the test succeeded, failed or threw, so the count reaches
                // totalPids when the scan is not cancelled.
                testedPids++
                listener.invoke(testedPids, totalPids)
            }
        }
    }

    DataLogger.log("PidScanner: Standard PID scan complete. Found ${pids.size} PIDs")

    // Fallback: if PID discovery failed, test common PIDs directly
    val vehicleMake = VehicleSettings.resolveManufacturer()
    val usePeugeotFallback = vehicleMake == VehicleMake.PEUGEOT || vehicleMake == VehicleMake.CITROEN
    // The fallback runs only when fewer than ten PIDs were verified and the make is neither
    // Peugeot nor Citroen; its results are appended after the verified ones.
    if (pids.size < 10 && !usePeugeotFallback) {
        DataLogger.log("PidScanner: Found only ${pids.size} PIDs, testing common PIDs directly...")
        // scanCommonPids runs on the IO dispatcher and receives the current list and the same
        // listener.
        val directPids = withContext(Dispatchers.IO) {
            scanCommonPids(pids, listener)
        }
        pids.addAll(directPids)
        DataLogger.log("PidScanner: After fallback scan, total PIDs: ${pids.size}")
    }

    return pids
}
