/*
 * Describes a request for one mode 22 parameter, identified by a PID code the caller gives. The
 * mode is fixed at "22", the code serves as both PID and key, and the unit is empty. getConverter
 * returns a ResponseDecoder built with 17 and this request.
 */
package app.obd3;

import obd.AtCommandRequest;
import app.obd.decode.ResponseDecoder;
import kotlin.jvm.functions.Function1;

public final class UniversalMode22Parameter extends AtCommandRequest {

    public final ResponseDecoder handler;
    public final String pidCode;
    public final String pidKey;

    public UniversalMode22Parameter(String pidCode) {
        super();
        this.pidCode = pidCode;
        this.pidKey = pidCode;
        // The decoder receives this before the constructor returns; both code fields are assigned
        // above this line.
        this.handler = new ResponseDecoder(17, this);
    }

    @Override
    public final String getMode() {
        return "22";
    }

    @Override
    public final String getPid() {
        return this.pidKey;
    }

    @Override
    public final String getKey() {
        return this.pidKey;
    }

    @Override
    public final String getUnit() {
        return "";
    }

    @Override
    public final String getName() {
        return "Universal Mode 22 Parameter";
    }

    @Override
    public final Function1 getConverter() {
        return this.handler;
    }
}
