package app.obd3;

/**
 * Resume point for analyzePid. The fields hold the suspended state between resumptions.
 */
public final class ServiceCallContinuation extends X3.c_2 {
    public Object result;
    public int label;
    public final AiDiagnosticService service;

    public ServiceCallContinuation(AiDiagnosticService aiDiagnosticService, X3.c_2 continuation) {
        super(continuation);
        this.service = aiDiagnosticService;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // The nulls are placeholders; the real arguments are read back from this continuation.
        return this.service.analyzePid(null, null, null, null, null, this);
    }
}
