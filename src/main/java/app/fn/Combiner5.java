package app.fn;

/**
 * Function type whose last argument is a SuspendLambda continuation.
 */
public interface Combiner5 extends kotlin.Function {
    Object combine5(Object f1, Object f2, Object f3, io.ktor.util.reflect.TypeInfo f4, kotlin.coroutines.jvm.internal.SuspendLambda continuation);
}
