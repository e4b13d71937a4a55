package app.obd3;

/**
 * Holds the suspended state of requestOpenAiAnalysis between suspension points.
 */
public final class StateContinuation extends X3.c_2 {
    public Object result;
    public final AiDiagnosticService this$0;
    public int label;

    public StateContinuation(AiDiagnosticService aiDiagnosticService, X3.c_2 continuationBase) {
        super(continuationBase);
        this.this$0 = aiDiagnosticService;
    }

    @Override // X3.c_2
    public final Object m(Object obj) throws Exception {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so the method reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestOpenAiAnalysis(null, this);
    }
}
