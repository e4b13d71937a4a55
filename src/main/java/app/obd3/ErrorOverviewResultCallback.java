/*
 * Receives activity results for the error-overview fragment and routes them by mode: 0 takes
 * speech recognition text, 1 takes a picked image URI, and any other mode takes a bitmap directly.
 * Every branch acts only while the fragment's dialog is showing, and drops the result otherwise.
 * Recognized text is appended to the dialog's input field. An image is stored as the fragment's
 * screenshot, shown in its preview, and makes the message container visible.
 */
package app.obd3;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrinia.app.ErrorOverviewFragment;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ErrorOverviewResultCallback implements ActivityResultCallback {

    /**
     * Also fixes the runtime type of the result object: mode 0 expects an ActivityResult, 1 a Uri,
     * and any other mode a Bitmap. A mismatched pairing throws ClassCastException at the cast.
     */
    public final int mode;
    public final ErrorOverviewFragment fragment;

    public ErrorOverviewResultCallback(ErrorOverviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (mode) {
            case 0:
                // voice recognition
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.getResultCode();
                Intent intent = activityResult.getData();
                // -1 is Activity.RESULT_OK, so cancelled or failed recognition and results without
                // data are ignored.
                if (resultCode != -1 || intent == null) return;

                ArrayList<String> arrayList = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                // Only the first entry of the recognizer's result list is used. A missing or empty
                // list yields null.
                String firstText = arrayList != null ? (String) CollectionsKt.firstOrNull(arrayList) : null;

                // Blank text is dropped here, so an empty recognition never adds a stray space to
                // the field.
                if (firstText == null || StringsKt.isBlank(firstText)) return;

                ErrorOverviewFragment fragment = this.fragment;
                Dialog dialog = fragment.dialog;
                // The result may arrive after the dialog has been closed; then nothing is written.
                if (dialog == null || !dialog.isShowing()) return;

                EditText editText = fragment.inputField;
                if (editText == null) return;

                Editable editable = editText.getText();
                String currentText = editable != null ? editable.toString() : "";
                // New text is joined with a single space unless the field is blank. For example,
                // "engine" plus "noise" gives "engine noise", while an empty field gives just
                // "noise".
                String combinedText = StringsKt.isBlank(currentText)
                        ? firstText
                        : currentText + " " + firstText;

                TextView inputField = fragment.inputField;
                if (inputField != null) {
                    inputField.setText(combinedText);
                }

                EditText inputField2 = fragment.inputField;
                if (inputField2 != null) {
                    // Puts the cursor after the last character, so further typing continues after
                    // the dictated text.
                    inputField2.setSelection(combinedText.length());
                }
                break;

            case 1:
                // image chosen by its URI
                ErrorOverviewFragment fragment1 = this.fragment;
                Uri uriResult = (Uri) obj;
                // A null URI means nothing was picked, and the branch does nothing.
                if (uriResult != null) {
                    try {
                        Bitmap decoded;
                        // ImageDecoder exists from API 28 (P) on. Older devices fall back to
                        // MediaStore.Images.Media.getBitmap on the same content resolver.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ImageDecoder.Source source = ImageDecoder.createSource(
                                    fragment1.requireActivity().getContentResolver(), uriResult);
                            decoded = ImageDecoder.decodeBitmap(source);
                        } else {
                            decoded = MediaStore.Images.Media.getBitmap(
                                    fragment1.requireActivity().getContentResolver(), uriResult);
                        }

                        Dialog dialog1 = fragment1.dialog;
                        // The image is decoded before the dialog check, so when the dialog has
                        // closed the bitmap is decoded and then discarded.
                        if (dialog1 != null && dialog1.isShowing()) {
                            Intrinsics.checkNotNull(decoded);
                            fragment1.screenshot = decoded;

                            ImageView previewImage1 = fragment1.previewImage;
                            if (previewImage1 != null) {
                                previewImage1.setImageBitmap(decoded);
                            }

                            View messageContainer1 = fragment1.messageContainer;
                            if (messageContainer1 != null) {
                                messageContainer1.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Any decoding or access failure, such as an unreadable URI, ends here
                        // with a short toast instead of propagating.
                        Toast.makeText(fragment1.getContext(),
                                "Не удалось загрузить изображение", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                // image returned as a bitmap
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap means no image came back and is ignored.
                if (bitmap != null) {
                    ErrorOverviewFragment fragment2 = this.fragment;
                    Dialog dialog2 = fragment2.dialog;
                    if (dialog2 != null && dialog2.isShowing()) {
                        // Replaces any earlier screenshot; only the most recent image is kept.
                        fragment2.screenshot = bitmap;

                        ImageView previewImage = fragment2.previewImage;
                        if (previewImage != null) {
                            previewImage.setImageBitmap(bitmap);
                        }

                        View messageContainer = fragment2.messageContainer;
                        if (messageContainer != null) {
                            messageContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }
}
