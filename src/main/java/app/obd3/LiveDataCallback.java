package app.obd3;

/** The one-argument callback LiveDataObserver forwards to for kinds other than 0 and 1. */
public interface LiveDataCallback extends kotlin.jvm.functions.Function1 {
}
