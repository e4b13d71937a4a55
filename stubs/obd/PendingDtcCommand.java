/*
 * Stand-in for the OBD command library's pending-code request (kotlin-obd-api's PendingTroubleCodesCommand,
 * served by no registry): service 07, read like DtcCommand.
 */
package obd;

public final class PendingDtcCommand extends DtcCommand {
    @Override
    public String getKey() { return "PENDING_TROUBLE_CODES"; }

    @Override
    public String getName() { return "Pending Trouble Codes"; }

    @Override
    public String getMode() { return "07"; }
}
