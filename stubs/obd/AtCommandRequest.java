/*
 * Stand-in for the OBD command library's command base (kotlin-obd-api's ObdCommand, served by no registry),
 * under the name the app imports: a request is a service mode plus a PID, sent to the adapter as one line;
 * its converter turns the reply (an ObdResponse) into the displayed value.
 */
package obd;

import kotlin.jvm.functions.Function1;

public abstract class AtCommandRequest {
    public abstract String getKey();

    public abstract String getName();

    /** The name, as the app's detectors also call it. */
    public String name() { return getName(); }

    public abstract String getMode();

    public abstract String getPid();

    public abstract String getUnit();

    public abstract Function1<ObdResponse, String> getConverter();

    /** The line sent to the adapter, e.g. "010C" or "22F190". */
    public String getCommand() {
        return getMode() + getPid();
    }
}
