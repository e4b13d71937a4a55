/*
 * Holds the state of AiDiagnosticService.analyzeDtcCode while it is suspended. The fields keep
 * that method's locals between suspensions, and invokeSuspend calls the method again with this
 * object so that it continues at label.
 */
package app.obd3;

public final class AiServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String code;
    public ListItem dtcCode;
    public Object result;
    public int label;
    public final AiDiagnosticService service;

    public AiServiceContinuation(AiDiagnosticService aiDiagnosticService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = aiDiagnosticService;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The resumed value is stored here, where analyzeDtcCode reads it after re-entry.
        this.result = value;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.service.analyzeDtcCode(null, this);
    }
}
