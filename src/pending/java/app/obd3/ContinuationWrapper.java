/*
 * Carries the suspended state of GraphPanel.process between suspensions. The public fields hold
 * that method's values, and invokeSuspend re-enters the method with this object.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Продолжение приостанавливаемого метода {@link GraphPanel#process}.
 */
public final class ContinuationWrapper extends ContinuationImpl {
    public ObdHelper adsEntry;
    public PanelState panelState;
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public Object result;
    public int label;
    public final GraphPanel owner;

    public ContinuationWrapper(GraphPanel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resume result and sets the sign bit of label. It then calls process with null
        // for its five ordinary arguments and this continuation last.
        this.label |= 0x80000000;
        return this.owner.process(null, null, null, null, null, this);
    }
}
