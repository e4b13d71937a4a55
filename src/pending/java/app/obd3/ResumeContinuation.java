package app.obd3;

import com.google.android.gms.internal.ads.Eg;

import java.util.List;

/**
 * Holds the suspended state of ChatPipeline.process between resumptions.
 */
public final class ResumeContinuation extends X3.c_2 {
    public Eg adsObject;
    public List firstList;
    public List secondList;
    public f4.p_2 callback;
    public f4.l_2 transform;
    public Object savedValue;
    public String text;
    public int savedIndex;
    public int savedSize;
    public int savedStep;
    public Object result;
    public int label;
    public final ChatPipeline pipeline;

    public ResumeContinuation(ChatPipeline chatPipeline, X3.c_2 continuation) {
        super(continuation);
        this.pipeline = chatPipeline;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit tells process this call is a resume, and the fields hold its saved state,
        // so every argument is passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.pipeline.process(null, null, null, null, null, this);
    }
}
