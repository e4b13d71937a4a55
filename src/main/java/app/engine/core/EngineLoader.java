/*
 * Resolves the HTTP client engine factory once, during static initialisation. It builds a
 * one-element list of engine containers and takes its first entry. If no entry is found, class
 * loading fails with IllegalStateException.
 */
package app.engine.core;

import io.ktor.client.HttpClientEngineContainer;
import io.ktor.client.engine.okhttp.OkHttp;
import io.ktor.client.engine.okhttp.OkHttpEngineContainer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public abstract class EngineLoader {
    public static final OkHttp engineFactory;

    static {
        Object next;
        Iterator it;
        try {
            // Any exception thrown while building the list is rethrown as
            // ServiceConfigurationError, the error type that service loading uses.
            it = Arrays.asList(new HttpClientEngineContainer[]{new OkHttpEngineContainer()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        Iterator it2 = SequencesKt.asSequence(it).iterator();
        // An empty sequence leaves next null, which the check below turns into a failure.
        if (!it2.hasNext()) {
            next = null;
        } else {
            next = it2.next();
        }
        next = (HttpClientEngineContainer) next;
        if (next == null) {
            throw new IllegalStateException("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html".toString());
        }
        // The selected container is only checked for presence; engineFactory is always set to
        // OkHttp.INSTANCE.
        engineFactory = OkHttp.INSTANCE;
    }
}
