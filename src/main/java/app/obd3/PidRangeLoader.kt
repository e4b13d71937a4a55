/*
 * Builds 255 two-digit IDs "01".."FF" and 16 IDs "7E0".."7EF" and passes both lists to
 * DeepScanner.scanModules.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

import app.scan.ModuleScanSession

suspend fun ObdHelper.loadPidRange(scanner: ModuleScanSession, listener: (ScanResult) -> Unit) {
    // lowerIds: 01 .. FF
    val lowerIds = (0x01..0xFF).map { 
        // Pads single digits, e.g. 0x0A gives "a", then "0A".
        it.toString(16).padStart(2, '0').uppercase() 
    }

    // upperIds: 7E0 .. 7EF, as 3-digit hex
    val upperIds = (0x7E0..0x7EF).map { 
        it.toString(16).uppercase()
    }

    DeepScanner.scanModules(this, lowerIds, upperIds, scanner, listener)
}
