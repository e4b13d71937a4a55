package app.obd3;

/**
 * Result of a PRO activation, trial or recovery call: {@link DefaultSensor} on success,
 * {@link ErrorResult} with the message on failure.
 */
public abstract class ActivationResult {
}
