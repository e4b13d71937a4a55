/*
 * Stand-in for the OBD command library's permanent-code request (kotlin-obd-api's PermanentTroubleCodesCommand,
 * served by no registry): service 0A, read like DtcCommand.
 */
package obd;

public final class PermanentDtcCommand extends DtcCommand {
    @Override
    public String getKey() { return "PERMANENT_TROUBLE_CODES"; }

    @Override
    public String getName() { return "Permanent Trouble Codes"; }

    @Override
    public String getMode() { return "0A"; }
}
