/*
 * Three priority levels whose ordinals run LOW 0, MEDIUM 1, HIGH 2, plus a shared empty
 * serializers module.
 */
package app.obd3;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuildersKt;

public enum PriorityLevel {
    LOW,
    MEDIUM,
    HIGH;

    PriorityLevel() {
    }

    public static final SerializersModule defaults = SerializersModuleBuildersKt.EmptySerializersModule();
}
