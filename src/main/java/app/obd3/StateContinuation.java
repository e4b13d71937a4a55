/*
 * Holds the resumed result and state label for AiDiagnosticService.requestOpenAiAnalysis. On
 * resumption it sets the label's sign bit and calls that method again, passing this continuation
 * and a null first argument.
 */
package app.obd3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public final AiDiagnosticService this$0;
    public int label;

    public StateContinuation(AiDiagnosticService aiDiagnosticService, Continuation continuationBase) {
        super(continuationBase);
        this.this$0 = aiDiagnosticService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestOpenAiAnalysis(null, this);
    }
}
