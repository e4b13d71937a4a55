/*
 * Acts as a Kotlin Function1 callback that receives a Throwable and reacts only when it is
 * non-null. Mode 0 cancels the owner's engine scope. Mode 1 raises a response-cancelled event on
 * the owner's monitor for a captured response. Both modes return Unit.
 */
package app.engine.core;

import io.ktor.client.HttpClient;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.utils.ClientEventsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScopeKt;

public final class CloseHandler implements Function1 {
    /**
     * Fixed by the constructor used: 0 for the one-argument form and 1 for the two-argument form;
     * any value other than 0 takes the default branch.
     */
    public final int mode;
    public final HttpClient owner;
    /**
     * Set only by the mode 1 constructor and stays null in mode 0, where it is never read.
     */
    public HttpResponse response;

    public CloseHandler(HttpClient pipelineContext) {
        this.mode = 0;
        this.owner = pipelineContext;
    }

    @Override
    public Object invoke(Object obj) {
        int i = this.mode;
        Throwable th = (Throwable) obj;
        HttpClient pipelineContext = this.owner;
        switch (i) {
            case 0:
                // A null argument means normal completion, so nothing is touched and only Unit is
                // returned.
                if (th != null) {
                    // A null cause cancels the engine's coroutine scope without a specific
                    // CancellationException.
                    CoroutineScopeKt.cancel(pipelineContext.getEngine(), null);
                }
                return Unit.INSTANCE;
            default:
                if (th != null) {
                    pipelineContext.getMonitor().raise(ClientEventsKt.getHttpResponseCancelled(), this.response);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1 raises HttpResponseCancelled for the captured response.
     */
    public CloseHandler(HttpClient pipelineContext, HttpResponse capturedValue) {
        this.mode = 1;
        this.owner = pipelineContext;
        this.response = capturedValue;
    }
}
