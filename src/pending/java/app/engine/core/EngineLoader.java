package app.engine.core;

import app.engine.core.g_2;

import io.ktor.client.engine.okhttp.OkHttpEngineContainer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import m4.j;

/**
 * Picks the HTTP client engine once, when the class is first loaded.
 */
public abstract class EngineLoader {
    public static final j3.a_2 engineFactory;

    static {
        Object next;
        Iterator it;
        try {
            // The candidate list is fixed to the OkHttp container, so the not-found branch below
            // runs only if that list comes out empty.
            it = Arrays.asList(new g_2[]{new OkHttpEngineContainer()}).iterator();
        } catch (Throwable th) {
            // A failure while building the list is rethrown as ServiceConfigurationError, so class
            // initialization fails.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        Iterator it2 = ((m4.a_2) j.R(it)).iterator();
        if (!it2.hasNext()) {
            next = null;
        } else {
            next = it2.next();
        }
        next = (g_2) next;
        if (next == null) {
            throw new IllegalStateException("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html".toString());
        }
        // The selected container is only checked for presence; engineFactory is always set to
        // j3.a_2.a.
        engineFactory = j3.a_2.a;
    }
}
