/*
 * A Runnable that carries one status update and applies it to its receiver when run. Kind 0 sets a
 * deep-scan fragment's progress bar and status text. Kind 1 shows an error overview fragment's
 * scan status area, then tints its indicator and sets its text by severity. Any other kind passes
 * the value and status to a ProfileInstaller diagnostics callback. The constructors fix the kind
 * together with the receiver and status types that run() will cast to.
 */
package app.obd3;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.profileinstaller.ProfileInstaller;

import com.garrinia.app.DeepScanFragment;
import com.garrinia.app.ErrorOverviewFragment;

import java.io.Serializable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ScanStatusUpdate implements Runnable {
   public final int kind;
   public final Object receiver;
   /**
    * Holds a String for kind 0, an ErrorSeverity for kind 1, or callback data for other kinds.
    * Serializable covers all of these.
    */
   public final Serializable status;
   /**
    * Progress for kind 0, an error count for kind 1, and a result code for other kinds.
    */
   public final int value;

   /**
    * A kind 1 update. The count is shown only when the severity's ordinal is 1.
    */
   public ScanStatusUpdate(ErrorOverviewFragment fragment, ErrorSeverity severity, int count) {
      this.kind = 1;
      this.receiver = fragment;
      this.status = severity;
      this.value = count;
   }

   /** A kind 0 update: progress and status text of the deep scan. */
   public ScanStatusUpdate(DeepScanFragment fragment, String status, int progress) {
      this.kind = 0;
      this.receiver = fragment;
      this.status = status;
      this.value = progress;
   }

   @Override
   public void run() {
      // Kind 0 expects a DeepScanFragment receiver with a String status. Kind 1 expects an
      // ErrorOverviewFragment receiver with an ErrorSeverity status. Any other kind expects a
      // ProfileInstaller.DiagnosticsCallback receiver.
      switch (this.kind) {
         case 0: {
            DeepScanFragment scanFragment = (DeepScanFragment) this.receiver;
            ProgressBar progressBar = scanFragment.progressBar;
            // The uninitialized-property helper always throws, so the throw null after it is never
            // reached; the same pattern repeats below.
            if (progressBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("progressBar");
               throw null;
            }

            // Progress is set before the text, so if the text view is uninitialized the bar has
            // already been updated when the exception is thrown.
            progressBar.setProgress(this.value);
            TextView statusView = scanFragment.tvScanStatus;
            if (statusView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("tvScanStatus");
               throw null;
            }

            statusView.setText((String) this.status);
            return;
         }
         case 1: {
            ErrorOverviewFragment fragment = (ErrorOverviewFragment) this.receiver;
            View container = fragment.scanStatusContainer;
            if (container == null) {
               Intrinsics.throwUninitializedPropertyAccessException("scanStatusContainer");
               throw null;
            }

            // The container is made visible before the severity switch, so it stays visible even
            // if a later step throws.
            container.setVisibility(View.VISIBLE);
            View indicator;
            TextView statusText;
            // Each of ordinals 0, 1 and 2 tints the indicator with its own color resource and sets
            // its own string resource.
            switch (((ErrorSeverity) this.status).ordinal()) {
               case 0:
                  indicator = fragment.scanStatusIndicator;
                  if (indicator == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scanStatusIndicator");
                     throw null;
                  }

                  // requireContext() throws if the fragment is no longer attached to a context.
                  indicator.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), 2131035095)));
                  statusText = fragment.scanStatusText;
                  if (statusText == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scanStatusText");
                     throw null;
                  }

                  statusText.setText(fragment.getString(2131821013));
                  return;
               case 1:
                  indicator = fragment.scanStatusIndicator;
                  if (indicator == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scanStatusIndicator");
                     throw null;
                  }

                  indicator.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), 2131035096)));
                  statusText = fragment.scanStatusText;
                  if (statusText == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scanStatusText");
                     throw null;
                  }

                  // The count is the format argument; a count of 3 fills the string's placeholder
                  // with 3.
                  statusText.setText(fragment.getString(2131821012, new Object[]{this.value}));
                  return;
               case 2:
                  indicator = fragment.scanStatusIndicator;
                  if (indicator == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scanStatusIndicator");
                     throw null;
                  }

                  indicator.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), 2131035098)));
                  statusText = fragment.scanStatusText;
                  if (statusText == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("scanStatusText");
                     throw null;
                  }

                  statusText.setText(fragment.getString(2131821011));
                  return;
               default:
                  // An ordinal outside 0 to 2 throws here, after the container has already been
                  // shown.
                  throw new NoWhenBranchMatchedException();
            }
         }
         default:
            ((ProfileInstaller.DiagnosticsCallback) this.receiver).onResultReceived(this.value, this.status);
            return;
      }
   }

   /**
    * A general constructor that takes value before status and lets the caller pick any kind. If
    * kind is 0 or 1 and the receiver or status has the wrong type, run() throws
    * ClassCastException.
    */
   public ScanStatusUpdate(Object receiver, int value, Serializable status, int kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.value = value;
      this.status = status;
   }
}
