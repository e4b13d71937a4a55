/*
 * Writes the report text that ErrorOverviewFragment builds to a timestamped .txt file in Downloads
 * and shows the outcome in a long toast. Any exception from building or writing the report is
 * logged and shown in the failure toast instead of being thrown on.
 */
package app.obd3;

import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garrinia.app.ErrorOverviewFragment;

import java.io.File;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class SaveReportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ErrorOverviewFragment fragment;

    public SaveReportTask(ErrorOverviewFragment errorOverviewFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The value from invokeSuspend is discarded and Unit is always returned, since the task
        // has no result.
        SaveReportTask saveReportTask = (SaveReportTask) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        saveReportTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveReportTask(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorOverviewFragment errorOverviewFragment = this.fragment;
        // This comes before the try, so a failed resume result is rethrown rather than shown as a
        // toast.
        ResultKt.throwOnFailure(obj);
        try {
            String strAccess$buildReportText = ErrorOverviewFragment.buildReportText(errorOverviewFragment);
            // Millisecond time in the name gives each save a new file unless two saves fall in the
            // same millisecond.
            String strConcat = "OBD2_Report_" + System.currentTimeMillis() + ".txt";
            // Android 10+ saves through the fragment; older versions write to Downloads directly.
            if (Build.VERSION.SDK_INT >= 29) {
                ErrorOverviewFragment.saveReportToDownloads(errorOverviewFragment, strConcat, strAccess$buildReportText);
            } else {
                // On these versions, writing to this public directory needs storage permission;
                // without it the write throws, and the catch below handles it.
                FilesKt.writeText(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strConcat), strAccess$buildReportText, Charsets.UTF_8);
            }
            // Shows a long toast; if the fragment is detached getContext() may be null.
            Toast.makeText(errorOverviewFragment.getContext(), 2131821001, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("ErrorOverviewFragment", "Failed to save report", e);
            // The exception message becomes the format argument of the failure string. Toast needs
            // a thread with a Looper, so this task must run on one, such as the main thread.
            Toast.makeText(errorOverviewFragment.getContext(), errorOverviewFragment.getString(2131821000, new Object[]{e.getMessage()}), Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
