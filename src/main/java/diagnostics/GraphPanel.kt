package diagnostics

import app.obd3.SupportedPid

/**
 * The graph screen's chart data: the plotted PIDs. GraphFragment builds it with the other three
 * parts empty (null), and nothing in the project reads them.
 */
class GraphPanel(@JvmField val pids: List<SupportedPid>, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)
