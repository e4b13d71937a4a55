/*
 * Writes DataLogger.exportLog() to a timestamped text file in the public Downloads folder and
 * reports the result with a toast. From API 29 it goes through SettingsFragment.saveToDownloads;
 * below that it writes the file directly as UTF-8. Any exception is logged and shown in a failure
 * toast. If the fragment has no context, it does nothing.
 */
package app.obd3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class ExportLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    public ExportLogsCoroutine(SettingsFragment settingsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ExportLogsCoroutine coroutine = (ExportLogsCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportLogsCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        SettingsFragment settingsFragment = this.fragment;
        ResultKt.throwOnFailure(result);
        try {
            Context context = settingsFragment.getContext();
            if (context != null) {
                String logData = DataLogger.exportLog();
                // The name is the prefix, the current epoch milliseconds and ".txt": a time of
                // 12345 ms gives OBD2_Debug_Logs_12345.txt.
                String str = "OBD2_Debug_Logs_" + System.currentTimeMillis() + ".txt";
                // From API 29, scoped storage limits direct file writes into shared folders, so
                // the fragment's helper is used. Older versions write a plain File in the
                // Downloads directory, which needs storage permission.
                if (Build.VERSION.SDK_INT >= 29) {
                    SettingsFragment.saveToDownloads(settingsFragment, str, logData);
                } else {
                    // writeText creates or overwrites the file. If the Downloads directory is
                    // missing or cannot be written, it throws, and the catch below handles it.
                    FilesKt.writeText(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), str), logData, Charsets.UTF_8);
                }
                Toast.makeText(context, R.string.logs_exported, Toast.LENGTH_LONG).show();
                return unit;
            }
        } catch (Exception e) {
            // The catch covers failures in exportLog, saveToDownloads and the direct write. The
            // context is read again because the fragment may have detached while the write ran.
            Log.e("SettingsFragment", "Failed to export logs", e);
            Context context2 = settingsFragment.getContext();
            if (context2 != null) {
                Toast.makeText(context2, settingsFragment.getString(R.string.logs_export_failed, new Object[]{e.getMessage()}), Toast.LENGTH_LONG).show();
            }
        }
        // Reached after a failure, or when the fragment had no context at the start.
        return unit;
    }
}
