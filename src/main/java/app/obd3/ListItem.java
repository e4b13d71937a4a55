/*
 * Holds one diagnostic trouble code entry: code, severity, title, detail, implications and a list
 * of suggested actions, all in final fields. equals and hashCode cover all six fields, and
 * toString prints them all under the label DtpCodeDTO.
 */
package app.obd3;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListItem {
    /**Ошибка*/ public final String errorCode;
    /**Важность*/ public final PriorityLevel severity;
    public final String title;
    public final String detail;
    public final String implications;
    public final List<String> suggestedActions;

    /**
     * Stores the arguments as given, with no null checks. Because hashCode calls hashCode on every
     * field, all six must be non-null for hashing to work.
     */
    public ListItem(String errorCode, PriorityLevel severity, String title, String detail, String implications, List<String> suggestedActions) {
        this.errorCode = errorCode;
        this.severity = severity;
        this.title = title;
        this.detail = detail;
        this.implications = implications;
        this.suggestedActions = suggestedActions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ListItem)) {
            return false;
        } else {
            ListItem other = (ListItem) obj;
            if (!Intrinsics.areEqual(this.errorCode, other.errorCode)) {
                return false;
            } else if (this.severity != other.severity) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.detail, other.detail)) {
                return false;
            } else if (!Intrinsics.areEqual(this.implications, other.implications)) {
                return false;
            } else {
                // The action lists are compared with List.equals, so they must hold equal strings
                // in the same order.
                return Intrinsics.areEqual(this.suggestedActions, other.suggestedActions);
            }
        }
    }

    @Override
    public int hashCode() {
        // Builds the hash with a multiplier of 31: each field's hash is added to the running
        // total, which is then multiplied by 31. The last field is added without a final multiply.
        // Overflow simply wraps around in int arithmetic.
        int hash = this.errorCode.hashCode() * 31;
        hash = (this.severity.hashCode() + hash) * 31;
        hash = (this.title.hashCode() + hash) * 31;
        hash = (this.detail.hashCode() + hash) * 31;
        hash = (this.implications.hashCode() + hash) * 31;
        return this.suggestedActions.hashCode() + hash;
    }

    @Override
    public String toString() {
        // The printed label is DtpCodeDTO rather than the class name, so logs and debug output
        // show that prefix.
        return "DtpCodeDTO(errorCode=" + this.errorCode + ", severity=" + this.severity + ", title=" + this.title + ", detail=" + this.detail + ", implications=" + this.implications + ", suggestedActions=" + this.suggestedActions + ")";
    }
}
