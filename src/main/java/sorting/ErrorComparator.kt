package sorting

import app.obd3.ListItem

/**
 * The order of trouble codes on the error overview and in its saved report: most severe first.
 * [id] tells the call sites apart (2 report, 3 pending/permanent list, 4 full-scan list); all sort
 * the same way.
 */
class ErrorComparator(val id: Int) : Comparator<ListItem> {
    /**
     * b is compared to a, so the order is descending by severity.
     */
    override fun compare(a: ListItem, b: ListItem): Int = b.severity.compareTo(a.severity)
}
