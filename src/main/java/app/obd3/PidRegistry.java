/*
 * Global map from PID key to custom formula. findPid rejects a null key and returns null for an
 * unknown one.
 */
package app.obd3;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;


public abstract class PidRegistry {
    public static final LinkedHashMap cache = new LinkedHashMap();

    public static CustomPidFormula findPid(String key) {
        Intrinsics.checkNotNullParameter(key, "pidKey");
        return (CustomPidFormula)cache.get(key);
    }
}
