/*
 * onClick branches on the mode fixed at construction. Mode 2 trims the typed code, marks the
 * fragment busy, runs the activation in the fragment's lifecycle scope, then clears busy and
 * reports the outcome. Mode 3 opens a choice list whose items open an input dialog that hands its
 * fields to another listener. Every mode above 3, not just 4, copies the device id.
 */
package app.obd3

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.garrinia.app.ProActivationFragment
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

/**
 * The clicks of [ProActivationFragment], by mode: 0/1 the pay buttons (no payment service is
 * present, so they only say so), 2 activate the typed code ([ProActivationTask]), 3 "buy code":
 * the e-mail trial ([EmailClickListener]) or the restore dialog ([ResultDialogClickListener] kind 1),
 * 4 copy the device id.
 */
class ProActivationClickListener(private val fragment: ProActivationFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // requireContext throws when the fragment is not attached.
        val context = fragment.requireContext()
        when (mode) {
            0, 1 -> fragment.showMessage("Оплата недоступна", true)
            2 -> {
                // Trimmed first, so a code of only spaces counts as empty and no request is made.
                val code = fragment.etActivationCode.text.toString().trim()
                if (code.isEmpty()) {
                    fragment.showMessage("Введите код активации", true)
                    return
                }
                // Busy is set before the launch and cleared inside the coroutine once a result
                // arrives, whether it succeeded or failed.
                fragment.setBusy(true)
                fragment.clearMessage()
                // The coroutine is tied to the fragment's lifecycle and is cancelled with it, so
                // busy is not cleared afterwards.
                fragment.lifecycleScope.launch {
                    val result = ProActivationTask(context, code).run()
                    fragment.setBusy(false)
                    // A result of any other type shows no message.
                    when (result) {
                        is DefaultSensor -> {
                            fragment.showMessage("PRO активирован!", false)
                            // The status is refreshed only after a successful activation.
                            fragment.refreshStatus()
                        }
                        is ErrorResult -> fragment.showMessage(result.message, true)
                    }
                }
            }
            // Item 0 starts the e-mail trial and item 1 starts the restore.
            3 -> AlertDialog.Builder(context).setItems(arrayOf("Демо-период 7 дней (E-mail)", "Восстановить PRO")) { _, which ->
                val email = TextInputEditText(context).apply { hint = "E-mail" }
                // The e-mail field is built for both branches; the trial dialog shows it alone.
                if (which == 0) {
                    AlertDialog.Builder(context).setView(email).setPositiveButton("OK", EmailClickListener(email, fragment)).show()
                } else {
                    val code = TextInputEditText(context).apply { hint = "Код активации" }
                    // The restore dialog stacks the e-mail field above the code field, and both
                    // are handed to the listener as kind 1.
                    val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(email); addView(code) }
                    AlertDialog.Builder(context).setView(layout).setPositiveButton("OK", ResultDialogClickListener(email, code, fragment, 1)).show()
                }
            }.show()
            else -> {
                // This branch catches every mode not matched above.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The id comes from ProActivationManager and is copied as plain text labelled
                // "Device ID".
                clipboard.setPrimaryClip(ClipData.newPlainText("Device ID", ProActivationManager.getDeviceId(context)))
                Toast.makeText(context, "ID устройства скопирован", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
