/*
 * Handles the research-mode screen's buttons, with mode choosing the action: 0 checks the form and
 * launches a scan, 1 cancels it, and any other value copies the results to the clipboard. All
 * three act on the same fragment. They read its fields and results list and toggle its start, stop
 * and export buttons so that only the actions that fit the current state stay enabled.
 */
package app.obd3

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.garrinia.app.ResearchModeFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class ResearchModeClickListener(val fragment: ResearchModeFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                val fragment = this.fragment
                val vin = fragment.editHeader.text.toString().trim().uppercase(Locale.ROOT)
                // The DID bounds are parsed as hex: "F1A0" gives 61856, while text that isn't hex
                // gives null and fails the check below.
                val from = fragment.editDidFrom.text.toString().trim().uppercase(Locale.ROOT).toIntOrNull(16)
                val to = fragment.editDidTo.text.toString().trim().uppercase(Locale.ROOT).toIntOrNull(16)
                // The spinner position indexes scanModes directly, so the spinner entries must
                // match that list in order.
                val preset = fragment.scanModes[fragment.spinnerScanMode.selectedItemPosition]
                val modeCode = preset.mode
                // A range with from equal to to passes and covers a single DID.
                if (vin.isEmpty() || from == null || to == null || from > to) {
                    Toast.makeText(fragment.context, "Проверьте параметры сканирования", Toast.LENGTH_SHORT).show()
                    return
                }
                // The connection state is checked after the form, so input errors are reported
                // first.
                if (ConnectionStateHolder.connectionState.value != ConnectionState.CONNECTED) {
                    Toast.makeText(fragment.context, "Нет подключения к OBD2 адаптеру", Toast.LENGTH_LONG).show()
                    return
                }
                // Old results are cleared and the list refreshed before the task starts, so the
                // list shows only entries from this scan.
                fragment.results.clear()
                fragment.resultsAdapter.notifyDataSetChanged()
                fragment.buttonStartScan.isEnabled = false
                fragment.buttonStopScan.isEnabled = true
                fragment.buttonExportResults.isEnabled = false
                fragment.layoutStatus.visibility = View.VISIBLE
                // The job is kept on the fragment so that mode 1 can cancel it. Launching in
                // lifecycleScope also cancels it when the fragment's lifecycle is destroyed.
                fragment.scanJob = fragment.lifecycleScope.launch {
                    ResearchModeCommandTask(
                        fragment,
                        vin,
                        modeCode,
                        preset.protocol,
                        from,
                        to
                    ).run()
                }
                return
            }
            1 -> {
                val fragment = this.fragment
                fragment.scanJob?.cancel()
                fragment.buttonStartScan.isEnabled = true
                fragment.buttonStopScan.isEnabled = false
                // Export stays enabled only if the stopped scan had already produced results.
                fragment.buttonExportResults.isEnabled = fragment.results.isNotEmpty()
                fragment.textStatus.text = "Остановлено"
                return
            }
            else -> {
                val fragment = this.fragment
                // With no results, the click does nothing.
                if (fragment.results.isNotEmpty()) {
                    val results = fragment.results
                    val sb = StringBuilder()
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                        Date()
                    )
                    // The header is read again from the field, so edits made after the scan appear
                    // in the export.
                    val header = fragment.editHeader.text.toString().uppercase(Locale.ROOT)
                    sb.appendLine("# OBD2 Research Mode Results")
                    sb.appendLine("# Date: " + date)
                    sb.appendLine("# CAN Header: " + header)
                    sb.appendLine("# Found: " + results.size + " responses")
                    sb.appendLine()
                    sb.appendLine("DID\t\tBytes\tRaw Response")
                    sb.appendLine("-".repeat(60))
                    // Each row is tab-separated: DID, byte count with a B suffix, then the raw
                    // response. Looping over a copy keeps the loop apart from later changes to
                    // results.
                    for (result in results.toList()) {
                        sb.append("${result.deviceId}\t\t${result.dataBytes}B\t${result.rawResponse}").appendLine()
                    }
                    val systemService = fragment.requireActivity().getSystemService("clipboard") as ClipboardManager
                    systemService.setPrimaryClip(ClipData.newPlainText("OBD2 Research", sb.toString()))
                    Toast.makeText(fragment.context, "Результаты скопированы в буфер обмена (" + results.size + " записей)", Toast.LENGTH_LONG).show()
                    DataLogger.log("ResearchMode: Exported " + results.size + " results to clipboard")
                    return
                }
                return
            }
        }
    }
}
