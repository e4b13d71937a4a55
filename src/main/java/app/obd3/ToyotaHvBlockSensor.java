/*
 * Describes one voltage reading for a numbered high-voltage battery block as a service 22 request
 * with unit V, whose replies are decoded by a ResponseDecoder built from 15 and this request.
 */
package app.obd3;

import obd.AtCommandRequest;
import app.obd.decode.ResponseDecoder;
import kotlin.jvm.functions.Function1;

public final class ToyotaHvBlockSensor extends AtCommandRequest {
    public final String key;
    public final String command;
    public final String description;
    public final String serviceId;
    public final String unit;
    public final ResponseDecoder calculator;
    public ToyotaHvBlockSensor(String key, int blockIndex) {
        this.key = key;
        // For blockIndex 3 the command ends in BLOCK_3 and the description in Block 3 Voltage; the
        // key is stored exactly as passed.
        this.command = "TOYOTA_HV_BLOCK_" + blockIndex;
        this.description = "Toyota HV Block " + blockIndex + " Voltage";
        this.serviceId = "22";
        this.unit = "V";
        // The decoder receives this request itself, so it is created only after every other field
        // has been assigned.
        calculator = new ResponseDecoder(15, this);
    }
    @Override
    public final String getPid() {
        return key;
    }
    @Override
    public final String getKey() {
        return command;
    }
    @Override
    public final String getName() {
        return description;
    }
    @Override
    public final String getMode() {
        return serviceId;
    }
    @Override
    public final String getUnit() {
        return unit;
    }
    @Override
    public final Function1 getConverter() {
        return calculator;
    }
}
