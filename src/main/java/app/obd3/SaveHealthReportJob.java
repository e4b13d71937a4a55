/*
 * Coroutine body that writes a HealthCheckFragment's report to the public Downloads folder, stores
 * it for later use, and shows a toast. File names combine the check type, Quick or Deep depth and
 * a timestamp. The .txt copy is written in both branches, while the .json copy is written only
 * when exportReportJson returns non-null. From API 29 writing goes through the fragment's
 * saveReportToDownloads with a MIME type; below that it writes files directly into Environment's
 * Downloads directory. Any exception is logged and shown in a toast carrying its message.
 */
package app.obd3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garrinia.app.HealthCheckFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.FrameUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.NoWhenBranchMatchedException;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class SaveHealthReportJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HealthCheckFragment fragment;

    public SaveHealthReportJob(HealthCheckFragment healthCheckFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = healthCheckFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((SaveHealthReportJob)create(((CoroutineScope)obj), ((Continuation)obj1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveHealthReportJob(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            CheckType checkType = this.fragment.checkType;
            String checkTypeName;
            // A missing check type maps to -1
            switch(checkType == null ? -1 : CheckTypeMappings.$EnumSwitchMapping$0[checkType.ordinal()]) {
                case -1: {
                    checkTypeName = "Unknown";
                    break;
                }
                case 1: {
                    checkTypeName = "Engine";
                    break;
                }
                case 2: {
                    checkTypeName = "Transmission";
                    break;
                }
                // A mapping value other than 1 or 2 throws here, and the catch block reports it
                // like a failed write.
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            String checkDepth;
            if(this.fragment.isDeepCheck) {
                checkDepth = "Deep";
            }
            else {
                checkDepth = "Quick";
            }
            // The timestamp has one-second resolution, so two saves within the same second get
            // identical names.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // Example: an engine deep check gives "HealthCheck_Engine_Deep_", then the timestamp,
            // then ".txt". Both names share one timestamp, so the text and JSON files stay paired.
            String filenameTxt = "HealthCheck_" + checkTypeName + "_" + checkDepth + "_" + timestamp + ".txt";
            String filenameJson = "HealthCheck_" + checkTypeName + "_" + checkDepth + "_" + timestamp + ".json";
            if(Build.VERSION.SDK_INT >= 29) {
                this.fragment.saveReportToDownloads(filenameTxt, this.fragment.reportText, "text/plain");
                String reportJson = this.fragment.exportReportJson();
                if(reportJson != null) {
                    this.fragment.saveReportToDownloads(filenameJson, reportJson, "application/json");
                }
            }
            else {
                String reportText = this.fragment.reportText;
                // This direct path is used only below API 29. FilesKt.writeText writes UTF-8 and
                // overwrites any file with the same name.
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                FilesKt.writeText(new File(downloadsDir, filenameTxt), reportText, Charsets.UTF_8);
                String reportJson = this.fragment.exportReportJson();
                if(reportJson != null) {
                    File downloadsDir2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    FilesKt.writeText(new File(downloadsDir2, filenameJson), reportJson, Charsets.UTF_8);
                }
            }
            // Storing the report needs a context, extended diagnostics, an AI prompt and a check
            // type. If any of them is null, the files are still saved but nothing is stored, and
            // the success toast still shows.
            Context ctx = this.fragment.getContext();
            if(ctx != null) {
                VehicleDiagnostics extendedData = this.fragment.extendedData;
                if(extendedData != null) {
                    String aiPromptLocal = this.fragment.aiPrompt;
                    if(aiPromptLocal != null) {
                        CheckType localCheckType = this.fragment.checkType;
                        if(localCheckType != null) {
                            FrameUtils.storeReport(ctx, localCheckType, this.fragment.isDeepCheck, extendedData, aiPromptLocal);
                        }
                    }
                }
            }
            Toast.makeText(this.fragment.getContext(), 2131820713, Toast.LENGTH_LONG).show();
        }
        catch(Exception e) {
            Log.e("HealthCheckFragment", "Failed to save report", e);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = e.getMessage();
            // The error text is built by formatting a string resource with the exception message,
            // which may be null.
            Toast.makeText(this.fragment.getContext(), this.fragment.getString(2131821000, messageArgs), Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }

}
