package app.obd3;

import com.google.android.gms.internal.ads.Eg;

import X3.c_2;
import s1.AtCommandRequest;
import z4.a_2;

/**
 * Resumption frame for the owner's m, keeping the config, session and mask across suspension.
 */
public final class ConfigContinuation extends c_2 {
    public a_2 config;
    public Object result;
    public AtCommandRequest session;
    public int mask;
    public int state;
    public final Eg owner;

    public ConfigContinuation(Eg owner, V3.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit marks a resume, so the owner's m continues at the saved step.
        state |= Integer.MIN_VALUE;
        return owner.m(null, this);
    }
}
