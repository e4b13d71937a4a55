/*
 * Process-wide shared state kept in static fields: three AtomicBoolean flags, a list of ListItem
 * entries, and seven MutableStateFlow strings that each start as two dashes followed by a unit.
 * Because every field is static, all readers and writers in the process see the same instances.
 * The class is abstract and has no instance members.
 */
package app.obd3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class DisplayPlaceholders {
    /**
     * All three flags start false, and AtomicBoolean lets threads test and set them with
     * compareAndSet without extra locking.
     */
    public static final AtomicBoolean busyFlag = new AtomicBoolean(false);
    public static final AtomicBoolean enabledFlag = new AtomicBoolean(false);
    public static final AtomicBoolean cancelledFlag = new AtomicBoolean(false);

    /**
     * This field is not final, so the whole list can be replaced. ArrayList itself does no
     * synchronizing.
     */
    public static List<ListItem> pendingQueue = new ArrayList<>();

    public static AtomicBoolean getBusyFlag() {
        return busyFlag;
    }

    public static final MutableStateFlow<String> speedPlaceholder = StateFlowKt.MutableStateFlow("-- km/h");
    public static final MutableStateFlow<String> rpmPlaceholder = StateFlowKt.MutableStateFlow("-- RPM");
    public static final MutableStateFlow<String> tempPlaceholder = StateFlowKt.MutableStateFlow("-- °C");
    public static final MutableStateFlow<String> voltagePlaceholder = StateFlowKt.MutableStateFlow("-- V");
    public static final MutableStateFlow<String> percentPlaceholder = StateFlowKt.MutableStateFlow("-- %");
    public static final MutableStateFlow<String> litersPerHourPlaceholder = StateFlowKt.MutableStateFlow("-- L/h");
    public static final MutableStateFlow<String> litersPer100kmPlaceholder = StateFlowKt.MutableStateFlow("-- L/100km");

    public static MutableStateFlow<String> getLitersPer100kmPlaceholder() {
        return litersPer100kmPlaceholder;
    }

    public static MutableStateFlow<String> getLitersPerHourPlaceholder() {
        return litersPerHourPlaceholder;
    }
}
