/*
 * One listener class serves every control of the error overview screen and its chat dialog; the
 * kind given at construction picks the branch onClick runs. Most branches give haptic feedback,
 * then navigate, ask for confirmation, or launch work on the fragment's lifecycle scope. Kind 0
 * builds the chat dialog, stores its views in the fragment's fields and wires its controls with
 * new instances of this class (kinds 6 to 11), so those kinds act on the views of the most
 * recently opened dialog. Any kind outside 0 to 16 runs the default branch, which starts the DTC
 * analysis coroutine when connected.
 */
package app.obd3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.ErrorOverviewFragment;
import com.garrinia.app.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import actions.ActionTrigger;

import java.util.Iterator;
import java.util.Locale;

public final class ErrorOverviewClickListener implements View.OnClickListener {

    // Selects which control of the error overview screen this listener handles.
    public final int kind;

    /**
     * Fragment whose fields, launchers and helpers the branches use; every listener created in
     * kind 0 shares this same fragment.
     */
    public final ErrorOverviewFragment fragment;

    /**
     * The kind is not range checked here: an unknown value only shows when clicked, and then it
     * runs the default branch.
     */
    public ErrorOverviewClickListener(ErrorOverviewFragment errorOverviewFragment, int i) {
        this.kind = i;
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment = this.fragment;
                errorOverviewFragment.getClass();
                // A new full-screen dialog is built on every click and stored in the fragment,
                // replacing any earlier reference, so a second tap opens a second dialog instead
                // of reusing the first.
                Dialog dialog = new Dialog(errorOverviewFragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                errorOverviewFragment.dialog = dialog;
                View viewInflate = LayoutInflater.from(errorOverviewFragment.requireContext()).inflate(R.layout.dialog_ai_chat, null);
                dialog.setContentView(viewInflate);
                VehicleProfile vehicleProfile = CarInfoHolder.lastProfile;
                // The title falls back to this fixed car label when there is no last profile or
                // the profile has no make.
                String displayName = "Автомобиль";
                if (vehicleProfile != null) {
                    VehicleMake vehicleMake = vehicleProfile.manufacturer;
                    if (vehicleMake != null) {
                        displayName = vehicleMake.getDisplayName();
                    }
                }
                // A missing model becomes an empty string, so with no profile the title is the
                // prefix, the fixed label and a trailing space.
                String str = vehicleProfile != null ? vehicleProfile.selectedModel : null;
                if (str == null) {
                    str = "";
                }
                ((TextView) viewInflate.findViewById(R.id.dialog_title)).setText("🤖 Диагностика • " + displayName + " " + str);
                // An empty pending queue gives the no-errors sentence; otherwise every entry is
                // formatted by PidFormatter(22) and joined with ", " between the prefix and a
                // final period. The limit of -1 means no limit, so the "..." truncation never
                // applies. The fixed instructions are then appended on a new line.
                String strM = DisplayPlaceholders.pendingQueue.isEmpty() ? "Ошибки не обнаружены (или сканирование еще не выполнено)." : "Обнаружены ошибки: " + CollectionsKt.joinToString(DisplayPlaceholders.pendingQueue, ", ", "", "", -1, "...", new PidFormatter(22)) + ".";
                ((TextView) viewInflate.findViewById(R.id.errors_summary)).setText(strM + "\nЗадайте любой вопрос по ремонту, симптомам, артикулам запчастей, запишите голос через микрофон 🎙️ или сделайте фото узла двигателя 📷.");
                final ImageButton imageButton = (ImageButton) viewInflate.findViewById(R.id.dialog_close_button);
                final ImageButton imageButton2 = (ImageButton) viewInflate.findViewById(R.id.btn_clear_chat_history);
                Button button = (Button) viewInflate.findViewById(R.id.btn_history);
                Button button2 = (Button) viewInflate.findViewById(R.id.btn_ai_diagnose);
                // These fragment fields are overwritten with this dialog's views, and the send and
                // remove-image branches and the message helpers use them, so after a reopen they
                // point at the new dialog's views.
                errorOverviewFragment.scrollView = (NestedScrollView) viewInflate.findViewById(R.id.chat_scroll_view);
                errorOverviewFragment.footerContainer = (LinearLayout) viewInflate.findViewById(R.id.footer_container);
                errorOverviewFragment.resultContainer = (LinearLayout) viewInflate.findViewById(R.id.result_container);
                errorOverviewFragment.messageContainer = (LinearLayout) viewInflate.findViewById(R.id.message_container);
                errorOverviewFragment.previewImage = (ImageView) viewInflate.findViewById(R.id.preview_image);
                errorOverviewFragment.inputField = (TextInputEditText) viewInflate.findViewById(R.id.input_field);
                final ImageButton imageButton3 = (ImageButton) viewInflate.findViewById(R.id.remove_image);
                final Button button3 = (Button) viewInflate.findViewById(R.id.send_button);
                Button button4 = (Button) viewInflate.findViewById(R.id.voice_button);
                final Button button5 = (Button) viewInflate.findViewById(R.id.camera_button);
                Button button6 = (Button) viewInflate.findViewById(R.id.pick_image_button);
                // Removes any children the freshly inflated layout already holds, so the container
                // shows only the replayed messages.
                ViewGroup viewGroup = errorOverviewFragment.footerContainer;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                // Stored messages are replayed in order: sender "user" is drawn with its text and
                // photo, any other sender as AI text without a photo. The non-null checks throw
                // only when there is at least one message and the layout has no footer container.
                Iterator it = errorOverviewFragment.pendingItems.iterator();
                while (it.hasNext()) {
                    AiChatMessage aiChatMessage = (AiChatMessage) it.next();
                    if (Intrinsics.areEqual(aiChatMessage.sender, "user")) {
                        LinearLayout linearLayout = errorOverviewFragment.footerContainer;
                        Intrinsics.checkNotNull(linearLayout);
                        errorOverviewFragment.addUserMessage(linearLayout, aiChatMessage.text, aiChatMessage.photo);
                    } else {
                        LinearLayout linearLayout2 = errorOverviewFragment.footerContainer;
                        Intrinsics.checkNotNull(linearLayout2);
                        errorOverviewFragment.addAiMessage(linearLayout2, aiChatMessage.text);
                    }
                }
                // The close button dismisses the dialog through DismissDialogClickListener variant
                // 1.
                imageButton.setOnClickListener(new DismissDialogClickListener(dialog, 1));
                imageButton2.setOnClickListener(new ErrorOverviewClickListener(errorOverviewFragment, 7));
                // One ActionTrigger is shared by the history and diagnose buttons, told apart by
                // HapticClickListener variants 0 and 1. The diagnose button may be absent from the
                // layout, hence the null check; the other buttons are used without one.
                ActionTrigger actionTrigger = new ActionTrigger(13, errorOverviewFragment);
                button.setOnClickListener(new HapticClickListener(actionTrigger, 0));
                if (button2 != null) {
                    button2.setOnClickListener(new HapticClickListener(actionTrigger, 1));
                }
                // Voice, camera, gallery, remove-image and send map to kinds 8, 9, 10, 11 and 6;
                // clear history, wired above, is kind 7.
                button4.setOnClickListener(new ErrorOverviewClickListener(errorOverviewFragment, 8));
                button5.setOnClickListener(new ErrorOverviewClickListener(errorOverviewFragment, 9));
                button6.setOnClickListener(new ErrorOverviewClickListener(errorOverviewFragment, 10));
                imageButton3.setOnClickListener(new ErrorOverviewClickListener(errorOverviewFragment, 11));
                button3.setOnClickListener(new ErrorOverviewClickListener(errorOverviewFragment, 6));
                dialog.setOnDismissListener(new DialogDismissListener(1, errorOverviewFragment));
                dialog.show();
                break;
            case 1:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment2 = this.fragment;
                // Only the positive button goes on with pending codes, through
                // ErrorDialogClickListener variant 1; cancel has no listener and just closes.
                new AlertDialog.Builder(errorOverviewFragment2.requireContext()).setTitle("⚠️ Внимание: Pending коды").setMessage("Pending коды часто содержат ЛОЖНЫЕ срабатывания из-за:\n• Помех в OBD адаптере\n• Остатков данных в буфере\n• Случайных сбоев датчиков\n\nПриложение автоматически фильтрует:\n✓ Невозможные коды (свечи накаливания на бензине)\n✓ Несуществующие цилиндры (форсунка №5 на 4-цилиндровом)\n✓ Известные ложные коды из буфера\n\nДля точной диагностики используйте Current Codes.\n\nПродолжить?").setPositiveButton("Продолжить", new ErrorDialogClickListener(errorOverviewFragment2, 1)).setNegativeButton("Отмена", null).show();
                break;
            case 2:
                view.performHapticFeedback(1);
                // Kinds 2 to 5, 12, 13 and 16 only navigate to a fixed destination with no
                // arguments.
                NavHostFragment.findNavController(this.fragment).navigate(R.id.detailsFragment, null);
                break;
            case 3:
                view.performHapticFeedback(1);
                NavHostFragment.findNavController(this.fragment).navigate(R.id.calculatorsFragment, null);
                break;
            case 4:
                view.performHapticFeedback(1);
                NavHostFragment.findNavController(this.fragment).navigate(R.id.voltmeterFragment, null);
                break;
            case 5:
                view.performHapticFeedback(1);
                NavHostFragment.findNavController(this.fragment).navigate(R.id.testingFragment, null);
                break;
            case 6:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment3 = this.fragment;
                AppCompatEditText inputField = errorOverviewFragment3.inputField;
                Editable editable;
                String rawText;
                String string;
                // Any null along the chain, including a missing field, yields an empty string;
                // otherwise surrounding whitespace is trimmed, so "  P0301?  " becomes "P0301?".
                if (inputField == null || (editable = inputField.getText()) == null || (rawText = editable.toString()) == null
                        || (string = StringsKt.trim(rawText).toString()) == null) {
                    string = "";
                }
                // The attached photo is read before it is cleared, so it goes with this message;
                // the input and the attachment preview are reset even when nothing ends up being
                // sent.
                Bitmap bitmap = errorOverviewFragment3.screenshot;
                TextView textView = errorOverviewFragment3.inputField;
                if (textView != null) {
                    textView.setText("");
                }
                errorOverviewFragment3.screenshot = null;
                View view5 = errorOverviewFragment3.messageContainer;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                }
                // Sends when there is non-blank text or a photo: spaces alone with no photo show
                // the hint toast instead, while a photo with empty text is sent.
                if (!StringsKt.isBlank(string) || bitmap != null) {
                    AiChatMessage aiChatMessage2 = new AiChatMessage("user", string, bitmap, 8);
                    // Stored in the fragment's list, so the message is replayed the next time the
                    // chat dialog is opened.
                    errorOverviewFragment3.pendingItems.add(aiChatMessage2);
                    LinearLayout linearLayout4 = errorOverviewFragment3.footerContainer;
                    // Without a footer container the message is not drawn, but it is still stored
                    // and still sent.
                    if (linearLayout4 != null) {
                        errorOverviewFragment3.addUserMessage(linearLayout4, string, bitmap);
                        NestedScrollView nestedScrollView = errorOverviewFragment3.scrollView;
                        if (nestedScrollView != null) {
                            // Posted to the scroll view's message queue, so the task runs later on
                            // the UI thread instead of inside this click.
                            nestedScrollView.post(new ErrorOverviewTask(errorOverviewFragment3, 1));
                        }
                    }
                    View view6 = errorOverviewFragment3.resultContainer;
                    if (view6 != null) {
                        view6.setVisibility(View.VISIBLE);
                    }
                    // The question runs on the fragment's lifecycle scope with the captured text
                    // and photo, so it is cancelled if that lifecycle is destroyed before it
                    // finishes.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(errorOverviewFragment3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiQuestionTask(errorOverviewFragment3, bitmap, string, null));
                } else {
                    Toast.makeText(errorOverviewFragment3.getContext(), "Введите вопрос, запишите голос или прикрепите фото", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment4 = this.fragment;
                // Clearing the chat needs confirmation; only the positive button acts, through
                // ErrorDialogClickListener variant 2.
                new AlertDialog.Builder(errorOverviewFragment4.requireContext()).setTitle("Очистить историю чата?").setMessage("Все сообщения и результаты текущего диалога будут удалены.").setPositiveButton("Очистить", new ErrorDialogClickListener(errorOverviewFragment4, 2)).setNegativeButton("Отмена", null).show();
                break;
            case 8:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment5 = this.fragment;
                errorOverviewFragment5.getClass();
                try {
                    // A speech recognition request with a free-form model, the device locale and a
                    // spoken prompt, launched through the fragment's documentPickerLauncher.
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                    intent.putExtra("android.speech.extra.PROMPT", "Произнесите ваш вопрос по ремонту или запчастям...");
                    errorOverviewFragment5.documentPickerLauncher.launch(intent);
                    break;
                } catch (Exception unused) {
                    Toast.makeText(errorOverviewFragment5.getContext(), "Голосовой ввод не поддерживается на этом устройстве", Toast.LENGTH_SHORT).show();
                    break;
                }
            case 9:
                ErrorOverviewFragment errorOverviewFragment10 = this.fragment;
                view.performHapticFeedback(1);
                try {
                    // The camera launcher takes no input; any failure to launch becomes a toast
                    // instead of a crash.
                    errorOverviewFragment10.cameraLauncher.launch(null);
                    break;
                } catch (Exception unused2) {
                    Toast.makeText(errorOverviewFragment10.getContext(), "Камера недоступна", Toast.LENGTH_SHORT).show();
                    break;
                }
            case 10:
                view.performHapticFeedback(1);
                this.fragment.permissionLauncher.launch("image/*");
                break;
            case 11:
                // Removing the attachment drops the stored photo and hides the preview container;
                // unlike most kinds it gives no haptic feedback.
                ErrorOverviewFragment errorOverviewFragment6 = this.fragment;
                errorOverviewFragment6.screenshot = null;
                View view7 = errorOverviewFragment6.messageContainer;
                if (view7 != null) {
                    view7.setVisibility(View.GONE);
                }
                break;
            case 12:
                view.performHapticFeedback(1);
                NavHostFragment.findNavController(this.fragment).navigate(R.id.functionsFragment, null);
                break;
            case 13:
                view.performHapticFeedback(1);
                NavHostFragment.findNavController(this.fragment).navigate(R.id.ecuAnalysisFragment, null);
                break;
            case 14:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment7 = this.fragment;
                errorOverviewFragment7.getClass();
                // The warning opens only while the connection state is CONNECTED; otherwise a long
                // toast is shown and nothing else happens.
                if (ConnectionStateHolder.connectionState.getValue() != ConnectionState.CONNECTED) {
                    Toast.makeText(errorOverviewFragment7.getContext(), R.string.error_not_conn, Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The positive button proceeds through ErrorDialogClickListener variant 0;
                    // cancel has no listener.
                    new AlertDialog.Builder(errorOverviewFragment7.requireContext()).setTitle(R.string.hidden_settings_warning_title).setMessage(R.string.hidden_settings_warning_message).setPositiveButton(android.R.string.ok, new ErrorDialogClickListener(errorOverviewFragment7, 0)).setNegativeButton(android.R.string.cancel, null).show();
                    break;
                }
            case 15:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment8 = this.fragment;
                errorOverviewFragment8.getClass();
                // Saving needs at least one code in the pending queue.
                if (DisplayPlaceholders.pendingQueue.isEmpty()) {
                    Toast.makeText(errorOverviewFragment8.getContext(), R.string.error_save_no_codes, Toast.LENGTH_SHORT).show();
                    break;
                } else if (Build.VERSION.SDK_INT < 29 && ActivityCompat.checkSelfPermission(errorOverviewFragment8.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(errorOverviewFragment8.requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                    break;
                } else {
                    // The report is produced by SaveReportTask on the fragment's lifecycle scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(errorOverviewFragment8), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveReportTask(errorOverviewFragment8, null));
                    break;
                }
            case 16:
                view.performHapticFeedback(1);
                NavHostFragment.findNavController(this.fragment).navigate(R.id.parametersFragment, null);
                break;
            default:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment9 = this.fragment;
                errorOverviewFragment9.getClass();
                // When not connected the text goes to the fragment's error dialog rather than a
                // toast, and no loading state is set.
                if (ConnectionStateHolder.connectionState.getValue() != ConnectionState.CONNECTED) {
                    String strK = errorOverviewFragment9.getString(R.string.error_not_conn);
                    Intrinsics.checkNotNullExpressionValue(strK, "getString(...)");
                    errorOverviewFragment9.showErrorDialog(strK);
                    break;
                } else {
                    // Loading is switched on and earlier results cleared before the coroutine
                    // starts, so the screen shows the loading state without earlier results while
                    // the analysis runs.
                    errorOverviewFragment9.setLoading(true);
                    errorOverviewFragment9.clearResults();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(errorOverviewFragment9), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DtcAnalysisCoroutineKt.dtcAnalysisCoroutine(errorOverviewFragment9, scope, continuation));
                    break;
                }
        }
    }
}
