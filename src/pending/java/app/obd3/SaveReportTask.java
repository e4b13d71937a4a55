package app.obd3;

import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garrinia.app.ErrorOverviewFragment;

import java.io.File;

public final class SaveReportTask extends X3.i implements f4.p_2 {
    public final ErrorOverviewFragment fragment;

    public SaveReportTask(ErrorOverviewFragment errorOverviewFragment, V3.c_2 continuation) {
        super(2, continuation);
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final Object e(Object obj, Object continuation) {
        q4.B_2 coroutineScope = (q4.B_2) obj;
        SaveReportTask saveReportTask = (SaveReportTask) k((V3.c_2) continuation, coroutineScope);
        R3.u_2 unit = R3.u_2.a;
        saveReportTask.m(unit);
        return unit;
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new SaveReportTask(this.fragment, continuation);
    }

    @Override
    public final Object m(Object obj) {
        ErrorOverviewFragment errorOverviewFragment = this.fragment;
        R3.a_2.e(obj);
        try {
            // The file name includes epoch milliseconds, so repeated saves do not overwrite each
            // other.
            String strAccess$buildReportText = ErrorOverviewFragment.access$buildReportText(errorOverviewFragment);
            String strConcat = "OBD2_Report_" + System.currentTimeMillis() + ".txt";
            // Android 10+ saves through the fragment; older versions write to Downloads directly.
            if (Build.VERSION.SDK_INT >= 29) {
                ErrorOverviewFragment.access$saveReportToDownloads(errorOverviewFragment, strConcat, strAccess$buildReportText);
            } else {
                a.a_2.a0(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), strConcat), strAccess$buildReportText);
            }
            // Shows a long toast; if the fragment is detached g() may be null.
            Toast.makeText(errorOverviewFragment.g(), 2131821001, 1).show();
        } catch (Exception e) {
            Log.e("ErrorOverviewFragment", "Failed to save report", e);
            Toast.makeText(errorOverviewFragment.g(), errorOverviewFragment.l(new Object[]{e.getMessage()}, 2131821000), 1).show();
        }
        return R3.u_2.a;
    }
}
