package app.obd3;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared process-wide flags and a pending queue start false and empty; placeholder values show
 * "--" until a real reading replaces them.
 */
public abstract class DisplayPlaceholders {
    public static final AtomicBoolean busyFlag = new AtomicBoolean(false);
    public static final AtomicBoolean enabledFlag = new AtomicBoolean(false);
    public static final AtomicBoolean cancelledFlag = new AtomicBoolean(false);

    /**
     * A plain ArrayList that is not final, so it can be replaced, and it is not synchronised,
     * unlike the atomic flags.
     */
    public static ArrayList pendingQueue = new ArrayList<>();

    public static AtomicBoolean getBusyFlag() {
        return busyFlag;
    }

    public static final t4.y_2 speedPlaceholder = new t4.y_2("-- km/h");
    public static final t4.y_2 rpmPlaceholder = new t4.y_2("-- RPM");
    public static final t4.y_2 tempPlaceholder = new t4.y_2("-- °C");
    public static final t4.y_2 voltagePlaceholder = new t4.y_2("-- V");
    public static final t4.y_2 percentPlaceholder = new t4.y_2("-- %");
    public static final t4.y_2 litersPerHourPlaceholder = new t4.y_2("-- L/h");
    public static final t4.y_2 litersPer100kmPlaceholder = new t4.y_2("-- L/100km");

    public static t4.y_2 getLitersPer100kmPlaceholder() {
        return litersPer100kmPlaceholder;
    }

    public static t4.y_2 getLitersPerHourPlaceholder() {
        return litersPerHourPlaceholder;
    }
}
