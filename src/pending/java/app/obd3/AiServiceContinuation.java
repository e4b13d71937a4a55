package app.obd3;

/**
 * Resume point for analyzeDtcCode. code and dtcCode survive the suspension.
 */
public final class AiServiceContinuation extends X3.c_2 {
    public String code;
    public DtcCode dtcCode;
    public Object result;
    public int label;
    public final AiDiagnosticService service;

    public AiServiceContinuation(AiDiagnosticService aiDiagnosticService, X3.c_2 continuation) {
        super(continuation);
        this.service = aiDiagnosticService;
    }

    @Override
    public final Object m(Object value) {
        this.result = value;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // The null code is a placeholder; it is restored from this continuation.
        return this.service.analyzeDtcCode(null, this);
    }
}
