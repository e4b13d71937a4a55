/*
 * Stand-in for the OBD command library's result (kotlin-obd-api's ObdResponse, served by no registry),
 * under the name the app imports: a request, the adapter's reply and the value its converter made of it.
 */
package obd;

public final class ObdResponse2 {
    private final AtCommandRequest command;
    private final ObdResponse rawResponse;
    private final String value;
    private final String unit;

    public ObdResponse2(AtCommandRequest command, ObdResponse rawResponse, String value, String unit) {
        this.command = command;
        this.rawResponse = rawResponse;
        this.value = value;
        this.unit = unit;
    }

    public AtCommandRequest getCommand() { return command; }

    public ObdResponse getRawResponse() { return rawResponse; }

    public String getValue() { return value; }

    public String getUnit() { return unit; }

    /** The value followed by its unit, e.g. "14.2V". */
    public String getFormattedValue() { return value + unit; }
}
