/*
 * Defines an ActivationResult subtype with no state of its own, used through the shared INSTANCE.
 */
package app.obd3;

public final class DefaultSensor extends ActivationResult {
    public static final DefaultSensor INSTANCE = new DefaultSensor();
}
