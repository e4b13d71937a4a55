package app.obd3

import android.app.AlertDialog
import android.text.InputType
import com.garrinia.app.ProActivationFragment
import com.google.android.material.textfield.TextInputEditText
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the licence server to e-mail a trial code ([RequestTrialOtp]); when it was sent, a dialog
 * takes the code and hands it on to [ResultDialogClickListener] (trial activation). The last
 * constructor argument is the coroutine slot the caller passes as null.
 */
class EmailActivationTask(
    private val fragment: ProActivationFragment,
    private val email: String,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val result = withContext(Dispatchers.IO, RequestTrialOtp(context, email, null) as suspend CoroutineScope.() -> Any?)
        fragment.setBusy(false)
        when (result) {
            is DefaultSensor -> {
                fragment.showMessage("Код подтверждения отправлен на $email", false)
                val input = TextInputEditText(context)
                input.inputType = InputType.TYPE_CLASS_NUMBER
                AlertDialog.Builder(context).setTitle("Код из письма").setView(input)
                    .setPositiveButton("OK", ResultDialogClickListener(input, fragment, email))
                    .setNegativeButton("Отмена", null).show()
            }
            is ErrorResult -> fragment.showMessage(result.message, true)
        }
    }
}
