/*
 * Keeps a rolling debug log in memory, in logcat and in an optional file. log() stamps each
 * message, adds it to a capped shared list, echoes it to logcat and writes it to logWriter.
 * exportLog() builds a dump with a header, taking the body from logFile when that is set and from
 * the list otherwise. Callers assign the file fields; while they are null only memory and logcat
 * get entries.
 */
package app.obd3;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class DataLogger {
    public static final int MAX_ENTRIES = 1000;
    /**
     * Null means no file: exportLog then uses the memory entries, and log() skips the file write.
     */
    public static File logFile;
    public static FileWriter logWriter;
    /**
     * Both methods lock on this list, so any other code that walks or changes it needs the same
     * lock.
     */
    public static final ArrayList logEntries = new ArrayList();

    public static String exportLog() {
        String strA;
        ArrayList arrayList = logEntries;
        StringBuilder sb = new StringBuilder("OBD2 AI Debug Log\n");
        sb.append("Exported: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()) + '\n');
        sb.append(StringsKt.repeat("=", 50));
        sb.append("\n\n");
        try {
            // A failed read does not fall back to memory: the error text becomes the body and the
            // entries are left out.
            File file = logFile;
            if (file == null) {
                strA = "Log file not found";
            } else {
                Charset charset = Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
                try {
                    strA = TextStreamsKt.readText(inputStreamReader);
                } catch (Throwable th) {
                    // closeFinally closes the reader and attaches any close error to th, so the
                    // read failure is the one rethrown.
                    CloseableKt.closeFinally(inputStreamReader, th);
                    throw th;
                }
                inputStreamReader.close();
            }
        } catch (Exception e) {
            strA = Intrinsics.stringPlus("Error reading log file: ", e.getMessage());
        }
        // Without a log file, fall back to the in-memory entries.
        if (!Intrinsics.areEqual(strA, "Log file not found")) {
            sb.append(strA);
            sb.append('\n');
        } else {
            synchronized (arrayList) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    sb.append((String) it.next());
                    sb.append('\n');
                }
            }
        }
        String string = sb.toString();
        return string;
    }

    public static void log(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
        Date date = new Date();
        ArrayList arrayList = logEntries;
        String str2 = "[" + simpleDateFormat.format(date) + "] " + str;
        synchronized (arrayList) {
            arrayList.add(str2);
            // One add per call keeps the size at most MAX_ENTRIES: the 1001st entry makes the size
            // 1001, and index 0, the oldest entry, is dropped.
            if (arrayList.size() > MAX_ENTRIES) {
                arrayList.remove(0);
            }
        }
        Log.d("DataLogger", str2);
        try {
            FileWriter fileWriter = logWriter;
            if (fileWriter != null) {
                fileWriter.write(str2 + "\n");
            }
            FileWriter fileWriter2 = logWriter;
            if (fileWriter2 != null) {
                // The flush after every line lets exportLog read all entries so far from the file;
                // write errors are only logged, so log() never throws for them.
                fileWriter2.flush();
            }
        } catch (Exception e) {
            Log.e("DataLogger", "Failed to write to log file", e);
        }
    }
}
