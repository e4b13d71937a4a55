/*
 * Routes one activity result to an ErrorDetailFragment, with mode choosing how the result is read.
 * Mode 0 takes a speech recognition result and appends its first entry to a prompt field. Mode 1
 * decodes an image from a content Uri, and any other mode takes a Bitmap as it is. Text and photos
 * go to the dialog's field or pending photo while the fragment's dialog is showing, and otherwise
 * to the main prompt field or attached photo.
 */
package app.obd3;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrinia.app.ErrorDetailFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class FragmentCallback implements ActivityResultCallback {
    /**
     * Fixed at construction. 0 reads an ActivityResult, 1 reads a Uri, and any other value reads a
     * Bitmap, so the cast in each branch depends on the caller passing the matching result type.
     */
    public final int mode;
    public final ErrorDetailFragment fragment;

    public FragmentCallback(ErrorDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int mode = this.mode;
        ErrorDetailFragment errorDetailFragment = this.fragment;
        switch (mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                // Continue only when the result code is -1 (OK) and data is present. Any other
                // outcome leaves the prompt untouched.
                if (activityResult.getResultCode() != -1 || activityResult.getData() == null) {
                    return;
                }
                // The key is the speech recognizer's standard results extra. Only its first entry
                // is used, and a missing list, an empty list or a blank first entry all end the
                // method with nothing changed.
                ArrayList<String> stringArrayListExtra = activityResult.getData().getStringArrayListExtra("android.speech.extra.RESULTS");
                String first = stringArrayListExtra != null ? (String) CollectionsKt.firstOrNull(stringArrayListExtra) : null;
                if (first == null || StringsKt.isBlank(first)) {
                    return;
                }
                Dialog dialog = errorDetailFragment.dialog;
                // The dialog's field takes the text only when the dialog is showing and
                // secondaryInput is set. In every other case the main prompt field receives it.
                if (dialog == null || !dialog.isShowing() || errorDetailFragment.secondaryInput == null) {
                    EditText promptField = errorDetailFragment.questionInput;
                    if (promptField == null) {
                        // A null questionInput throws here with the property's name, and the throw
                        // null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("etAiPrompt");
                        throw null;
                    }
                    Editable text = promptField.getText();
                    String textValue = text != null ? text.toString() : null;
                    String str = textValue != null ? textValue : "";
                    if (!StringsKt.isBlank(str)) {
                        // New speech is appended after one space, so existing "noise" plus spoken
                        // "at idle" gives "noise at idle". Blank existing text, such as only
                        // spaces, is replaced rather than kept.
                        first = str + ' ' + first;
                    }
                    TextView textView = errorDetailFragment.questionInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etAiPrompt");
                        throw null;
                    }
                    textView.setText(first);
                    EditText editText = errorDetailFragment.questionInput;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etAiPrompt");
                        throw null;
                    }
                    // Puts the cursor after the last character, so further typing follows the
                    // dictated text.
                    editText.setSelection(first.length());
                    return;
                }
                // Dialog branch: the same append-with-space rule applies to secondaryInput.
                EditText promptField2 = errorDetailFragment.secondaryInput;
                Editable text2 = promptField2.getText();
                String textValue2 = text2 != null ? text2.toString() : null;
                String str2 = textValue2 != null ? textValue2 : "";
                if (!StringsKt.isBlank(str2)) {
                    first = str2 + ' ' + first;
                }
                TextView textView2 = errorDetailFragment.secondaryInput;
                if (textView2 != null) {
                    textView2.setText(first);
                }
                EditText editText2 = errorDetailFragment.secondaryInput;
                if (editText2 != null) {
                    editText2.setSelection(first.length());
                    return;
                }
                return;
            case 1:
                Uri uri = (Uri) obj;
                if (uri != null) {
                    try {
                        // On API 28 and later the image is decoded through ImageDecoder. Older
                        // versions use MediaStore.Images.Media.getBitmap with the same content
                        // resolver and Uri.
                        Bitmap decodeBitmap = Build.VERSION.SDK_INT >= 28 ? ImageDecoder.decodeBitmap(ImageDecoder.createSource(errorDetailFragment.requireContext().getContentResolver(), uri)) : MediaStore.Images.Media.getBitmap(errorDetailFragment.requireContext().getContentResolver(), uri);
                        Dialog dialog2 = errorDetailFragment.dialog;
                        // While the dialog is showing, the photo is held as pending. Otherwise it
                        // becomes the attached photo, and the Bitmap branch below uses the same
                        // split.
                        if (dialog2 == null || !dialog2.isShowing()) {
                            Intrinsics.checkNotNull(decodeBitmap);
                            errorDetailFragment.setAttachedPhoto(decodeBitmap);
                            return;
                        } else {
                            Intrinsics.checkNotNull(decodeBitmap);
                            errorDetailFragment.setPendingPhoto(decodeBitmap);
                            return;
                        }
                    } catch (Exception unused) {
                        // Any exception from decoding or storing the photo ends in a short toast,
                        // and no photo is set.
                        Toast.makeText(errorDetailFragment.getContext(), "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                // Every mode other than 0 and 1 expects a Bitmap, and a null one is ignored.
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    Dialog dialog3 = errorDetailFragment.dialog;
                    if (dialog3 == null || !dialog3.isShowing()) {
                        errorDetailFragment.setAttachedPhoto(bitmap);
                        return;
                    } else {
                        errorDetailFragment.setPendingPhoto(bitmap);
                        return;
                    }
                }
                return;
        }
    }
}
