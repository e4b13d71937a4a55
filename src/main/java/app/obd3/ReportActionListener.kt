/*
 * Handles the choice made in a two-item report dialog. Item 0 sends the report text through a
 * share chooser, with a title built from the constructor arguments. Item 1 copies the text to the
 * clipboard and shows a toast. The constructor that was called sets mode, and mode decides how
 * subject is cast.
 */
package app.obd3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.garrinia.app.ErrorDetailFragment

class ReportActionListener : DialogInterface.OnClickListener {
    // 0 = report titled by two text parts, 1 = report for a trouble code
    val mode: Int
    val fragment: ErrorDetailFragment
    val reportText: String
    val label: String
    /**
     * Holds a String in mode 0 and a ListItem in mode 1, cast by onClick on that basis.
     */
    val subject: Any

    /**
     * Mode 1: addition becomes the label and the trouble-code item becomes the subject.
     */
    constructor(fragment: ErrorDetailFragment, text: String, item: ListItem, addition: String) {
        this.mode = 1
        this.fragment = fragment
        this.reportText = text
        this.label = addition
        this.subject = item
    }

    /**
     * Mode 0: protocol becomes the label and addition becomes the subject, and both end up in the
     * title.
     */
    constructor(fragment: ErrorDetailFragment, text: String, protocol: String, addition: String) {
        this.mode = 0
        this.fragment = fragment
        this.reportText = text
        this.label = protocol
        this.subject = addition
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val fragment = fragment
        val reportText = reportText
        val label = label
        val subject = subject
        // which is the index of the chosen dialog item; any other index does nothing.
        when (which) {
            0 -> {
                val intent: Intent = Intent()
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, reportText)
                val title = when (mode) {
                    // For example, label "A" and subject "B" give "Диагностический отчет A B". The
                    // cast only holds because mode 0 always stores a String.
                    0 -> "Диагностический отчет " + label + " " + subject as String
                    else -> "Отчет " + (subject as ListItem).errorCode + " " + label
                }
                intent.putExtra(Intent.EXTRA_TITLE, title)
                intent.setType("text/plain")
                fragment.startActivity(Intent.createChooser(intent, "Поделиться отчетом через:"))
            }
            // The clipboard label depends on mode. requireContext throws if the fragment is not
            // attached.
            1 -> {
                (fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        if (mode == 0) "OBD2 AI Report" else "OBD2 Error Report",
                        reportText
                    )
                )
                Toast.makeText(fragment.context, "Отчет скопирован в буфер обмена", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
