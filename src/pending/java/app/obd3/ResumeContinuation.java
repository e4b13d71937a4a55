/*
 * Holds the working values and resume position of ChatPipeline.process between suspensions, with
 * label marking the step. invokeSuspend stores the resumed result, sets label's top bit, and calls
 * process again with every other argument null. That call therefore relies on the state kept in
 * these fields.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResumeContinuation extends ContinuationImpl {
    public ObdHelper adsObject;
    public List firstList;
    public List secondList;
    public Function2 callback;
    public Function1 transform;
    public Object savedValue;
    public String text;
    public int savedIndex;
    public int savedSize;
    public int savedStep;
    public Object result;
    public int label;
    public final ChatPipeline pipeline;

    public ResumeContinuation(ChatPipeline chatPipeline, Continuation continuation) {
        super(continuation);
        this.pipeline = chatPipeline;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.pipeline.process(null, null, null, null, null, this);
    }
}
