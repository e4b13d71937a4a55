/*
 * Routes every click on an error-detail screen to one ErrorDetailFragment operation chosen by an
 * action code. The operations are: pick a gallery image or take a photo, start voice input, drop
 * an attached photo, send a trimmed question with its photo through sendQuestion, confirm clearing
 * the chat, build a text report, export, or open a full-screen chat dialog. There are two sets of
 * compose state. The main screen uses questionInput, attachedPhoto and photoPreviewLayout. The
 * dialog uses secondaryInput, pendingPhoto and pendingPhotoLayout. Opening the dialog fills the
 * dialog set, wires new instances of this class with codes 3 to 8 to its buttons, and registers
 * DialogDismissListener to null those fields again on close.
 */
package app.obd3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

import androidx.core.widget.NestedScrollView;


import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.ErrorDetailFragment;
import com.garrinia.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ErrorDetailClickHandler implements View.OnClickListener {
    // Selects which of the fragment's click actions this listener performs.
    public final int action;
    public final ErrorDetailFragment fragment;

    /**
     * The fragment comes before the action code here, which is the reverse of
     * DismissDialogClickListener.
     */
    public ErrorDetailClickHandler(ErrorDetailFragment errorDetailFragment, int i) {
        this.action = i;
        this.fragment = errorDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String rawText;
        String string;
        // Some codes duplicate each other: 0 and 6 both open the image picker, 4 and 12 both start
        // voice input, and 5 behaves like the default branch. Any code outside 0 to 12 therefore
        // launches the camera.
        switch (this.action) {
            case 0:
                view.performHapticFeedback(1);
                this.fragment.imagePickerLauncher.launch("image/*");
                return;
            case 1:
                ErrorDetailFragment errorDetailFragment = this.fragment;
                // The photo is cleared before the layout is checked. If photoPreviewLayout was
                // never set, the throw names layoutPhotoPreview, but the photo is already gone.
                errorDetailFragment.attachedPhoto = null;
                View previewLayout = errorDetailFragment.photoPreviewLayout;
                if (previewLayout != null) {
                    previewLayout.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutPhotoPreview");
                    throw null;
                }
            case 2:
                view.performHapticFeedback(1);
                ErrorDetailFragment errorDetailFragment2 = this.fragment;
                TextInputEditText promptField = errorDetailFragment2.questionInput;
                if (promptField != null) {
                    Editable text = promptField.getText();
                    // A null Editable, or any null step in the chain, yields an empty string;
                    // otherwise the text is trimmed, so "  P0301 why? " becomes "P0301 why?".
                    if (text == null || (rawText = text.toString()) == null || (string = StringsKt.trim((CharSequence) rawText).toString()) == null) {
                        string = "";
                    }
                    // The photo is read before attachedPhoto is nulled, so sendQuestion still
                    // receives it.
                    Bitmap bitmap = errorDetailFragment2.attachedPhoto;
                    TextView textView = errorDetailFragment2.questionInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etAiPrompt");
                        throw null;
                    }
                    // The field is emptied and the preview hidden before sendQuestion runs. An
                    // empty string and a null photo are still passed on; nothing here checks for
                    // them.
                    textView.setText("");
                    errorDetailFragment2.attachedPhoto = null;
                    View previewLayout2 = errorDetailFragment2.photoPreviewLayout;
                    if (previewLayout2 != null) {
                        previewLayout2.setVisibility(View.GONE);
                        errorDetailFragment2.sendQuestion(string, bitmap);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutPhotoPreview");
                        throw null;
                    }
                }
                // Reached only when questionInput is null.
                Intrinsics.throwUninitializedPropertyAccessException("etAiPrompt");
                throw null;
            case 3:
                view.performHapticFeedback(1);
                ErrorDetailFragment clearTarget = this.fragment;
                // Only the positive button acts, through ChatHistoryClickListener code 0. The
                // negative button has a null listener, so it just closes the alert.
                new AlertDialog.Builder(clearTarget.requireContext()).setTitle("Очистить историю чата?").setMessage("Все сообщения и результаты текущего диалога будут удалены.").setPositiveButton("Очистить", new ChatHistoryClickListener(0, clearTarget)).setNegativeButton("Отмена", (DialogInterface.OnClickListener) null).show();
                return;
            case 4:
                view.performHapticFeedback(1);
                this.fragment.startVoiceInput();
                return;
            case 5:
                ErrorDetailFragment errorDetailFragment3 = this.fragment;
                view.performHapticFeedback(1);
                // If launching the camera throws, a short toast is shown instead of letting the
                // exception leave the click handler.
                try {
                    errorDetailFragment3.cameraLauncher.launch(null);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(errorDetailFragment3.getContext(), "Камера недоступна", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 6:
                view.performHapticFeedback(1);
                this.fragment.imagePickerLauncher.launch("image/*");
                return;
            case 7:
                ErrorDetailFragment errorDetailFragment4 = this.fragment;
                // Unlike code 1, a null pendingPhotoLayout is skipped quietly, since
                // DialogDismissListener nulls it once the dialog has closed.
                errorDetailFragment4.pendingPhoto = null;
                View pendingLayout = errorDetailFragment4.pendingPhotoLayout;
                if (pendingLayout != null) {
                    pendingLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case 8:
                view.performHapticFeedback(1);
                ErrorDetailFragment errorDetailFragment5 = this.fragment;
                TextInputEditText promptField2 = errorDetailFragment5.secondaryInput;
                Editable text2;
                // Same trimming as code 2, but a null secondaryInput also produces an empty string
                // instead of throwing.
                if (promptField2 == null || (text2 = promptField2.getText()) == null || (rawText = text2.toString()) == null || (string = StringsKt.trim((CharSequence) rawText).toString()) == null) {
                    string = "";
                }
                Bitmap bitmap2 = errorDetailFragment5.pendingPhoto;
                TextView textView2 = errorDetailFragment5.secondaryInput;
                if (textView2 != null) {
                    textView2.setText("");
                }
                errorDetailFragment5.pendingPhoto = null;
                View pendingLayout2 = errorDetailFragment5.pendingPhotoLayout;
                if (pendingLayout2 != null) {
                    pendingLayout2.setVisibility(View.GONE);
                }
                // As in code 2, text and photo are captured, the inputs reset, and the question
                // sent even when both are empty.
                errorDetailFragment5.sendQuestion(string, bitmap2);
                return;
            case 9:
                view.performHapticFeedback(1);
                ErrorDetailFragment errorDetailFragment6 = this.fragment;
                ListItem listItem = errorDetailFragment6.selectedError;
                // Without a selected error no report is built; only a toast is shown.
                if (listItem == null) {
                    Toast.makeText(errorDetailFragment6.getContext(), "Данные об ошибке не найдены", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The vehicle comes from the static CarInfoHolder.lastProfile. A missing profile
                // or make falls back to a placeholder brand, and a missing model to an empty
                // string, so that header line then ends with a trailing space.
                VehicleProfile vehicleProfile = CarInfoHolder.lastProfile;
                VehicleMake manufacturer;
                String brand;
                if (vehicleProfile != null && (manufacturer = vehicleProfile.manufacturer) != null) {
                    brand = manufacturer.getDisplayName();
                } else {
                    brand = "Не указан";
                }
                String model;
                if (vehicleProfile == null || (model = vehicleProfile.selectedModel) == null) {
                    model = "";
                }
                // The timestamp is taken at click time as day.month.year hour:minute in the
                // default locale.
                String format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date());
                StringBuilder sb = new StringBuilder("\ud83d\udccb \u041f\u041e\u041b\u041d\u042b\u0419 \u0414\u0418\u0410\u0413\u041d\u041e\u0421\u0422\u0418\u0427\u0415\u0421\u041a\u0418\u0419 \u041e\u0422\u0427\u0415\u0422 \u041e\u0411 \u041e\u0428\u0418\u0411\u041a\u0415 (OBD2 SCAN AI)\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n");
                sb.append("\ud83d\ude97 \u0410\u0432\u0442\u043e\u043c\u043e\u0431\u0438\u043b\u044c: " + brand + " " + model + "\n");
                sb.append("\u26a0\ufe0f \u041a\u043e\u0434 \u043e\u0448\u0438\u0431\u043a\u0438: " + listItem.errorCode + " \u2014 " + listItem.title + "\n");
                sb.append("\ud83d\udd34 \u041a\u0440\u0438\u0442\u0438\u0447\u043d\u043e\u0441\u0442\u044c: " + listItem.severity + "\n");
                sb.append("\ud83d\udcc5 \u0414\u0430\u0442\u0430: " + format + "\n");
                sb.append("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n\n\ud83d\udcdd \u041e\u041f\u0418\u0421\u0410\u041d\u0418\u0415 \u041d\u0415\u0418\u0421\u041f\u0420\u0410\u0412\u041d\u041e\u0421\u0422\u0418:\n");
                // detail and implications are appended through concat, which throws
                // NullPointerException if either is null, so both must be set on the item.
                sb.append(listItem.detail.concat("\n\n"));
                sb.append("\u26a0\ufe0f \u041f\u041e\u0421\u041b\u0415\u0414\u0421\u0422\u0412\u0418\u042f \u0414\u041b\u042f \u0410\u0412\u0422\u041e\u041c\u041e\u0411\u0418\u041b\u042f:\n");
                sb.append(listItem.implications.concat("\n\n"));
                List<String> list = listItem.suggestedActions;
                // The actions section is written only when the list is non-empty and is numbered
                // from 1: ["Check plugs", "Replace coil"] gives "1. Check plugs" and "2. Replace
                // coil".
                if (!list.isEmpty()) {
                    sb.append("\ud83d\udd27 \u0420\u0415\u041a\u041e\u041c\u0415\u041d\u0414\u0410\u0426\u0418\u0418 \u0418 \u0420\u0415\u0428\u0415\u041d\u0418\u042f:\n");
                    int i = 0;
                    for (Object obj : list) {
                        int i2 = i + 1;
                        // i is negative only after int overflow, and then throwIndexOverflow ends
                        // the loop.
                        if (i >= 0) {
                            sb.append((i + 1) + ". " + ((String) obj) + "\n");
                            i = i2;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    sb.append("\n");
                }
                // Messages are written in list order. Sender "user" becomes a question line, and
                // any other sender is treated as an AI reply. An attached photo appears only as a
                // text marker, not as an image.
                ArrayList arrayList = errorDetailFragment6.messages;
                if (!arrayList.isEmpty()) {
                    sb.append("\ud83d\udcac \u0414\u0418\u0410\u041b\u041e\u0413 \u0421 \u0418\u0418-\u041c\u0415\u0425\u0410\u041d\u0418\u041a\u041e\u041c:\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n");
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        AiChatMessage aiChatMessage = (AiChatMessage) it.next();
                        if (Intrinsics.areEqual(aiChatMessage.sender, "user")) {
                            sb.append("\ud83d\udc64 \u0412\u041e\u041f\u0420\u041e\u0421: " + aiChatMessage.text + "\n");
                            if (aiChatMessage.photo != null) {
                                sb.append("[\ud83d\udcf7 \u041f\u0440\u0438\u043a\u0440\u0435\u043f\u043b\u0435\u043d\u043e \u0444\u043e\u0442\u043e \u0434\u0435\u0442\u0430\u043b\u0438]\n");
                            }
                        } else {
                            sb.append("\ud83e\udd16 \u0418\u0418-\u041c\u0415\u0425\u0410\u041d\u0418\u041a: " + aiChatMessage.text + "\n");
                        }
                        sb.append("\n");
                    }
                }
                String report = sb.toString();
                // setItems gives ReportActionListener each entry's array position, so reordering
                // these two labels changes which index each one delivers.
                String[] strArr = {"\ud83d\udce4 \u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f \u043e\u0442\u0447\u0435\u0442\u043e\u043c", "\ud83d\udccb \u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0432 \u0431\u0443\u0444\u0435\u0440 \u043e\u0431\u043c\u0435\u043d\u0430"};
                new AlertDialog.Builder(errorDetailFragment6.requireContext()).setTitle("Сохранение отчета об ошибке").setItems((CharSequence[]) strArr, new ReportActionListener(errorDetailFragment6, report, listItem, brand)).setNegativeButton("Отмена", (DialogInterface.OnClickListener) null).show();
                return;
            case 10:
                view.performHapticFeedback(1);
                this.fragment.showExportDialog();
                return;
            case 11:
                view.performHapticFeedback(1);
                final ErrorDetailFragment errorDetailFragment7 = this.fragment;
                errorDetailFragment7.getClass();
                // A new full-screen dialog is built on every click and stored on the fragment,
                // where code 7, code 8 and DialogDismissListener reach its views through the
                // fields assigned below.
                Dialog dialog = new Dialog(errorDetailFragment7.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                errorDetailFragment7.dialog = dialog;
                View inflate = LayoutInflater.from(errorDetailFragment7.requireContext()).inflate(R.layout.error_ai_chat_dialog, (ViewGroup) null);
                dialog.setContentView(inflate);
                VehicleProfile vehicleProfile2 = CarInfoHolder.lastProfile;
                VehicleMake manufacturer2;
                String vehicleName;
                // Header fallbacks are "Автомобиль" for the make, "" for the model, "OBD2" for the
                // code and "" for the title. For example, code P0301 with no profile shows "P0301
                // • Автомобиль ".
                if (vehicleProfile2 != null && (manufacturer2 = vehicleProfile2.manufacturer) != null) {
                    vehicleName = manufacturer2.getDisplayName();
                } else {
                    vehicleName = "Автомобиль";
                }
                String vehicleModel;
                if (vehicleProfile2 == null || (vehicleModel = vehicleProfile2.selectedModel) == null) {
                    vehicleModel = "";
                }
                ListItem listItem2 = errorDetailFragment7.selectedError;
                String errorCode;
                if (listItem2 == null || (errorCode = listItem2.errorCode) == null) {
                    errorCode = "OBD2";
                }
                String errorTitle = listItem2 != null ? listItem2.title : "";
                ((TextView) inflate.findViewById(R.id.tvDialogVehicleModelCode)).setText(errorCode + " • " + vehicleName + " " + vehicleModel);
                ((TextView) inflate.findViewById(R.id.tvDialogSystemBubble)).setText("Ошибка: " + errorCode + " (" + errorTitle + ").\n\u0417\u0430\u0434\u0430\u0439\u0442\u0435 \u0432\u043e\u043f\u0440\u043e\u0441 \u043f\u043e \u0440\u0435\u043c\u043e\u043d\u0442\u0443, \u0430\u0440\u0442\u0438\u043a\u0443\u043b\u0430\u043c \u0437\u0430\u043f\u0447\u0430\u0441\u0442\u0435\u0439, \u043f\u0440\u043e\u0434\u0438\u043a\u0442\u0443\u0439\u0442\u0435 \u0433\u043e\u043b\u043e\u0441\u043e\u043c \ud83c\udf99\ufe0f \u0438\u043b\u0438 \u0441\u0434\u0435\u043b\u0430\u0439\u0442\u0435 \u0444\u043e\u0442\u043e \ud83d\udcf7.");
                ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.btnCloseAiDialog);
                ImageButton imageButton2 = (ImageButton) inflate.findViewById(R.id.btnClearChatHistory);
                // Of the buttons looked up here, only btnSecondaryAiAction is null-checked later;
                // the others must exist in error_ai_chat_dialog or setting their listeners throws.
                Button button = (Button) inflate.findViewById(R.id.btnAiDialogAction);
                Button button2 = (Button) inflate.findViewById(R.id.btnSecondaryAiAction);
                errorDetailFragment7.chatScrollView = (NestedScrollView) inflate.findViewById(R.id.chatScrollView);
                errorDetailFragment7.secondaryChatContainer = (LinearLayout) inflate.findViewById(R.id.layoutSecondaryChatContainer);
                errorDetailFragment7.loadingLayout = (LinearLayout) inflate.findViewById(R.id.layoutSecondaryLoading);
                errorDetailFragment7.pendingPhotoLayout = (LinearLayout) inflate.findViewById(R.id.layoutSecondaryPendingPhoto);
                errorDetailFragment7.pendingPhotoView = (ImageView) inflate.findViewById(R.id.ivSecondaryPendingPhoto);
                errorDetailFragment7.secondaryInput = (TextInputEditText) inflate.findViewById(R.id.etSecondaryAiPrompt);
                ImageButton imageButton3 = (ImageButton) inflate.findViewById(R.id.btnRemoveSecondaryPhoto);
                Button button3 = (Button) inflate.findViewById(R.id.btnSendSecondaryPendingPhoto);
                Button button4 = (Button) inflate.findViewById(R.id.btnDialogVoice);
                Button button5 = (Button) inflate.findViewById(R.id.btnDialogCamera);
                Button button6 = (Button) inflate.findViewById(R.id.btnDialogGallery);
                // The chat container is emptied before the conversation is replayed, so each
                // bubble appears once.
                LinearLayout linearLayout5 = errorDetailFragment7.secondaryChatContainer;
                if (linearLayout5 != null) {
                    linearLayout5.removeAllViews();
                }
                // Replay the existing conversation into the dialog's chat container
                Iterator it2 = errorDetailFragment7.messages.iterator();
                while (it2.hasNext()) {
                    AiChatMessage aiChatMessage2 = (AiChatMessage) it2.next();
                    if (Intrinsics.areEqual(aiChatMessage2.sender, "user")) {
                        LinearLayout linearLayout6 = errorDetailFragment7.secondaryChatContainer;
                        // checkNotNull throws if the layout lacks layoutSecondaryChatContainer.
                        Intrinsics.checkNotNull(linearLayout6);
                        errorDetailFragment7.addUserBubble(linearLayout6, aiChatMessage2.text, aiChatMessage2.photo);
                    } else {
                        LinearLayout linearLayout7 = errorDetailFragment7.secondaryChatContainer;
                        Intrinsics.checkNotNull(linearLayout7);
                        errorDetailFragment7.addAiBubble(linearLayout7, aiChatMessage2.text);
                    }
                }
                // A photo attached on the main screen is handed to setPendingPhoto so it is
                // offered in the dialog too; attachedPhoto itself is left as it is.
                Bitmap bitmap3 = errorDetailFragment7.attachedPhoto;
                if (bitmap3 != null) {
                    errorDetailFragment7.setPendingPhoto(bitmap3);
                }
                imageButton.setOnClickListener(new DismissDialogClickListener(dialog, 0));
                imageButton2.setOnClickListener(new ErrorDetailClickHandler(errorDetailFragment7, 3));
                // Both action buttons share one ActionTrigger created with code 12 and this
                // fragment; they differ only in the ActionClickListener index, 0 or 1.
                actions.ActionTrigger actionTrigger = new actions.ActionTrigger(12, errorDetailFragment7);
                button.setOnClickListener(new ActionClickListener(actionTrigger, 0));
                if (button2 != null) {
                    button2.setOnClickListener(new ActionClickListener(actionTrigger, 1));
                }
                button4.setOnClickListener(new ErrorDetailClickHandler(errorDetailFragment7, 4));
                button5.setOnClickListener(new ErrorDetailClickHandler(errorDetailFragment7, 5));
                button6.setOnClickListener(new ErrorDetailClickHandler(errorDetailFragment7, 6));
                imageButton3.setOnClickListener(new ErrorDetailClickHandler(errorDetailFragment7, 7));
                button3.setOnClickListener(new ErrorDetailClickHandler(errorDetailFragment7, 8));
                // Kind 0 makes DialogDismissListener cast its owner to ErrorDetailFragment, which
                // matches the fragment passed here.
                dialog.setOnDismissListener(new DialogDismissListener(0, errorDetailFragment7));
                dialog.show();
                return;
            case 12:
                view.performHapticFeedback(1);
                this.fragment.startVoiceInput();
                return;
            // Same steps as code 5, reached by code 13 and any other code not listed above.
            default:
                ErrorDetailFragment errorDetailFragment8 = this.fragment;
                view.performHapticFeedback(1);
                try {
                    errorDetailFragment8.cameraLauncher.launch(null);
                    return;
                } catch (Exception unused2) {
                    Toast.makeText(errorDetailFragment8.getContext(), "Камера недоступна", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
