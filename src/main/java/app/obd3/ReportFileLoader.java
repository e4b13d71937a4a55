/*
 * A coroutine body that imports a saved report. It reads the content at uri as UTF-8 text through
 * the fragment's content resolver, then picks a HexFrameParser method. The parsed check type,
 * data, prompt and deep flag go to the fragment's showResults, followed by a confirming toast.
 * Each run uses a fresh instance: create copies fragment and uri into it, and invoke then runs
 * invokeSuspend to its end. Any Exception along the way is logged and shown in a toast instead of
 * being thrown.
 */
package app.obd3;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.garrinia.app.HealthCheckFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import reports.HexFrameParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads a saved report file and shows its data in {@link HealthCheckFragment}.
 * A file whose text starts with "{" (after leading whitespace) is parsed as JSON, anything else as text.
 */
public final class ReportFileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HealthCheckFragment fragment;
    public final Uri uri;

    public ReportFileLoader(HealthCheckFragment fragment, Uri uri, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ReportFileLoader loader = (ReportFileLoader) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReportFileLoader(this.fragment, this.uri, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        HealthCheckFragment fragment = this.fragment;
        // Rethrows if the coroutine was resumed with a failure, before any file access.
        ResultKt.throwOnFailure(result);

        try {
            InputStream stream = fragment.requireContext().getContentResolver().openInputStream(uri);
            // A null stream becomes an IllegalStateException, which the catch below shows with
            // "empty file" as its message.
            if (stream == null) {
                throw new IllegalStateException("empty file");
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable failure) {
                CloseableKt.closeFinally(reader, failure);
                throw failure;
            }
            reader.close();

            // Skip leading whitespace to detect the format
            int length = text.length();
            int start = 0;
            CharSequence trimmed;
            // For example, "  \n{..." stops at index 3 and yields "{...", while empty or
            // all-whitespace text yields "" and goes to the text parser. Either parser still gets
            // the full untrimmed text.
            while (true) {
                if (start >= length) {
                    trimmed = "";
                    break;
                }
                if (!CharsKt.isWhitespace(text.charAt(start))) {
                    trimmed = text.subSequence(start, text.length());
                    break;
                }
                start++;
            }

            ImportedHealthCheckReport imported;

            if (StringsKt.startsWith(trimmed.toString(), "{", false)) {
                imported = HexFrameParser.parseJsonReport(text);
            } else {
                imported = HexFrameParser.parseTextReport(text);
            }

            // Either parser may return null, which is reported as "unsupported format".
            if (imported == null) {
                throw new IllegalStateException("unsupported format");
            }

            CheckType checkType = imported.checkType;
            boolean isDeep = imported.isDeep;
            fragment.showResults(checkType, imported.data, imported.prompt, isDeep);
            Toast.makeText(fragment.getContext(), 2131820712, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("HealthCheckFragment", "Failed to load report", e);
            Context context = fragment.getContext();
            String message = e.getMessage();
            // Falls back to the exception's simple class name, for example "NullPointerException",
            // when the exception has no message.
            Toast.makeText(context,
                    fragment.getString(2131820711, new Object[]{message == null ? e.getClass().getSimpleName() : message}), Toast.LENGTH_LONG).show();
        }

        return Unit.INSTANCE;
    }
}
