package app.obd3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;

import java.io.File;

/**
 * Writes the debug log to Downloads and reports the outcome with a toast.
 */
public final class ExportLogsCoroutine extends X3.i implements f4.p_2 {
    public final SettingsFragment fragment;

    public ExportLogsCoroutine(SettingsFragment settingsFragment, V3.c_2 continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        q4.B_2 coroutineScope = (q4.B_2) scope;
        ExportLogsCoroutine coroutine = (ExportLogsCoroutine) k((V3.c_2) continuation, coroutineScope);
        R3.u_2 unit = R3.u_2.a;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new ExportLogsCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object m(Object result) {
        R3.u_2 unit = R3.u_2.a;
        SettingsFragment settingsFragment = this.fragment;
        R3.a_2.e(result);
        try {
            Context context = settingsFragment.g();
            // A fragment without a context skips the export silently, with no toast.
            if (context != null) {
                String logData = DataLogger.export();
                // The millisecond timestamp keeps file names distinct, for example
                // OBD2_Debug_Logs_1700000000000.txt.
                String str = "OBD2_Debug_Logs_" + System.currentTimeMillis() + ".txt";
                // From API 29 (Android 10) the file goes through saveToDownloads. Older versions
                // write straight to the public Downloads directory.
                if (Build.VERSION.SDK_INT >= 29) {
                    SettingsFragment.saveToDownloads(settingsFragment, str, logData);
                } else {
                    a.a_2.a0(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), str), logData);
                }
                Toast.makeText(context, R.string.logs_exported, 1).show();
                return unit;
            }
        } catch (Exception e) {
            Log.e("SettingsFragment", "Failed to export logs", e);
            Context context2 = settingsFragment.g();
            if (context2 != null) {
                Toast.makeText(context2, settingsFragment.l(new Object[]{e.getMessage()}, R.string.logs_export_failed), 1).show();
            }
        }
        return unit;
    }
}
