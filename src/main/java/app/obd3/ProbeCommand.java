package app.obd3;

import kotlin.jvm.functions.Function1;

import obd.AtCommandRequest;
import obd.ObdResponse;

/**
 * Probe request table; index 0 (the only one used) is the standard hybrid battery pack remaining
 * life, mode 01 PID 5B, in percent (A * 100 / 255).
 */
public final class ProbeCommand extends AtCommandRequest {
    public final int index;

    public ProbeCommand(int index) {
        this.index = index;
    }

    @Override
    public String getKey() {
        return "HYBRID_BATTERY_REMAINING";
    }

    @Override
    public String getName() {
        return "Hybrid Battery Pack Remaining Life";
    }

    @Override
    public String getMode() {
        return "01";
    }

    @Override
    public String getPid() {
        return "5B";
    }

    @Override
    public String getUnit() {
        return "%";
    }

    @Override
    public Function1<ObdResponse, String> getConverter() {
        return response -> {
            int[] bytes = response.getBytes();
            return bytes.length > 0 ? String.format(java.util.Locale.US, "%.1f", bytes[0] * 100 / 255.0) : "";
        };
    }
}
