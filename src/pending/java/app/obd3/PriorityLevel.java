package app.obd3;

/**
 * Ordered LOW to HIGH, so ordinal comparisons follow priority.
 */
public enum PriorityLevel {
    LOW,
    MEDIUM,
    HIGH;

    PriorityLevel() {
    }

    public static final W2.f_2 defaults = new W2.f_2();
}
