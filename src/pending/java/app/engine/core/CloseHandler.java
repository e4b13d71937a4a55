package app.engine.core;

import R3.u_2;

import app.engine.core.e_2;

import app.fn.Transform;

import q4.D_2;

/**
 * Callback run with a Throwable or null; mode picks which owner state it touches when a failure is
 * reported.
 */
public final class CloseHandler implements Transform {
    public final int mode;
    public final e_2 owner;

    public CloseHandler(e_2 pipelineContext) {
        this.mode = 0;
        this.owner = pipelineContext;
    }

    @Override
    public Object transform(Object obj) {
        int i = this.mode;
        Throwable th = (Throwable) obj;
        e_2 pipelineContext = this.owner;
        switch (i) {
            case 0:
                // A null argument means normal completion, so nothing is touched and only u_2.a is
                // returned.
                if (th != null) {
                    D_2.g(pipelineContext.i_2, null);
                }
                return u_2.a;
            default:
                if (th != null) {
                    pipelineContext.r.p(v3.a_2.e);
                }
                return u_2.a;
        }
    }

    /**
     * The captured value is accepted but not stored; only mode 1 and the owner are kept.
     */
    public CloseHandler(e_2 pipelineContext, u3.b_2 capturedValue) {
        this.mode = 1;
        this.owner = pipelineContext;
    }
}
