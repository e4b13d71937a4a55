package app.scan

/** The deep scan's progress callback: (percent, status text). */
typealias ModuleScanSession = (Int, String) -> Unit
