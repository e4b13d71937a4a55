/*
 * Handles clicks for three dialogs in one DialogInterface.OnClickListener, with kind choosing the
 * branch and the three untyped fields cast to what that branch needs. Kind 0 shares a report
 * through the system chooser or copies it to the clipboard, depending on the item clicked. Kind 1
 * reads an email and a code from two text fields and launches RestoreProCoroutine. Any other kind
 * reads a code, requires 6 characters and calls activateProCoroutine2. A field that does not match
 * its kind throws ClassCastException on click.
 */
package app.obd3

import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.garrinia.app.ErrorOverviewFragment
import com.garrinia.app.ProActivationFragment
import kotlinx.coroutines.launch

/**
 * Kind 0 expects owner as ErrorOverviewFragment, payload as report text and extra as title suffix.
 * Kind 1 expects owner as email field, payload as code field and extra as fragment. Other kinds
 * expect owner as code field, payload as email and extra as fragment.
 */
class ResultDialogClickListener(
    val owner: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int
) : android.content.DialogInterface.OnClickListener {

    /**
     * Reorders its arguments so the code field becomes owner, email becomes payload and fragment
     * becomes extra. Kind 2 then lands in the else branch.
     */
    constructor(dialogView: TextInputEditText, fragment: ProActivationFragment, email: String) : this(dialogView, email, fragment, 2)

    override fun onClick(
        dialog: android.content.DialogInterface,
        which: Int
    ) {
        // Only 0 and 1 are matched explicitly, so 2 and every other value take the else branch.
        when (kind) {
            0 -> {
                val fragment = owner as ErrorOverviewFragment
                val content = payload as String
                
                // which is the index of the item clicked, so 0 shares and 1 copies; any other
                // value, such as a button constant, does nothing.
                if (which == 0) {
                    // Поделиться
                    val sendIntent =
                            android.content.Intent().apply {
                                action = android.content.Intent.ACTION_SEND
                                putExtra(android.content.Intent.EXTRA_TEXT, content)
                                putExtra(
                                        android.content.Intent.EXTRA_TITLE,
                                        "Консультация ИИ ${extra as String}"
                                )
                                type = "text/plain"
                            }
                    val shareIntent =
                            android.content.Intent.createChooser(
                                    sendIntent,
                                    "Поделиться отчетом через:"
                            )
                    // createChooser makes the system show an app picker on every share instead of
                    // using a default app.
                    fragment.startActivity(shareIntent)
                } else if (which == 1) {
                    // Скопировать
                    val clipboard =
                            fragment.requireContext()
                                    .getSystemService(android.content.Context.CLIPBOARD_SERVICE) as
                                    android.content.ClipboardManager
                    val clip = android.content.ClipData.newPlainText("OBD2 AI Report", content)
                    clipboard.setPrimaryClip(clip)
                    android.widget.Toast.makeText(
                            fragment.context,
                            "Отчет скопирован в буфер обмена",
                            android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                val emailDialogEmail = (owner as TextInputEditText).text.toString()
                val emailDialogCode = (payload as TextInputEditText).text.toString()
                val fragment = extra as ProActivationFragment
                
                // The only check is for an "@": "a@" is accepted, and "user.example" gets the
                // toast with no launch.
                if (emailDialogEmail.contains("@")) {
                    // Busy state is set and the message cleared before the launch; on a failed
                    // check neither is touched.
                    fragment.setBusy(true)
                    fragment.clearMessage()
                    // Launched in lifecycleScope, so the work is cancelled when the fragment's
                    // lifecycle is destroyed.
                    fragment.lifecycleScope.launch(
                            block = RestoreProCoroutine(fragment, emailDialogCode, emailDialogEmail)
                    )
                } else {
                    android.widget.Toast.makeText(
                            fragment.context,
                            "Введите корректный Email",
                            android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // trim drops surrounding whitespace, so " 123456 " counts as 6 characters.
                val combined = (owner as TextInputEditText).text.toString()
                        .trim()
                        .toString()
                val proText = combined
                val fragment = extra as ProActivationFragment
                
                // Only length is checked: any 6 characters proceed, while "12345" shows the toast.
                if (proText.length == 6) {
                    fragment.setBusy(true)
                    fragment.clearMessage()
                    fragment.lifecycleScope.launch {
                        // In the secondary-constructor form, payload holds the email string.
                        fragment.activateProCoroutine2(payload as String, proText)
                    }
                } else {
                    android.widget.Toast.makeText(
                            fragment.context,
                            "Код должен содержать 6 цифр",
                            android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
