/*
 * A timestamped snapshot that carries only a map of extra parameters. Equality and hashing use
 * both the timestamp and the map, and its text form also prints a fixed list of named readings as
 * null.
 */
package app.obd3;

import java.util.Map;

public final class SensorReading {
    public final long timestamp;
    public final Map extraParams;

    public SensorReading(long j, Map extraParams) {
        this.timestamp = j;
        this.extraParams = extraParams;
    }

    public final Map getExtraParams() {
        return this.extraParams;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SensorReading)) {
            return false;
        }
        SensorReading sensorReading = (SensorReading) obj;
        // Both parts must match: equal maps with different timestamps are unequal readings.
        return this.timestamp == sensorReading.timestamp && this.extraParams.equals(sensorReading.extraParams);
    }

    @Override
    public final int hashCode() {
        // Worked numbers: timestamp 0 with an empty map gives 0. Timestamp 1 with an empty map
        // gives 31 times the constant, which wraps in int arithmetic to 1353309697.
        return (this.extraParams.hashCode() + (Long.hashCode(this.timestamp) * 31)) * -510534177;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SensorReading(timestamp=");
        sb.append(this.timestamp);
        sb.append(", extraParams=");
        sb.append(this.extraParams);
        // The named sensor fields after extraParams are literal text and always read null,
        // whatever the map holds.
        sb.append(", coolantTemp=null, rpm=null, speed=null, engineLoad=null, voltage=null, fuelRate=null, throttlePosition=null, shortTermFuelTrim=null, longTermFuelTrim=null, o2Sensor1=null, intakeAirTemp=null, mafRate=null, mapPressure=null, transmissionOilTemp=null, gearPosition=null)");
        return sb.toString();
    }
}
