/*
 * Describes a single PID request for the AtCommandRequest machinery. The four-argument
 * constructor's variant picks the mode, the request code, the key prefix and the decoder, in one
 * of three layouts. The three-argument constructor builds a plain request whose converter returns
 * the raw reply. Every getter returns the same field in every switch branch, so the variant only
 * matters while the constructor runs.
 */
package app.obd3;

import app.obd.decode.ResponseDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import obd.AtCommandRequest;
import obd.ObdResponse;

public final class PidDefinition extends AtCommandRequest {
    public final Function1 formatter;
    public final String id;
    public final String name;
    public final String pidCode;
    public final String requestCode;
    public final String service;
    public final String unit;
    public final int variant;

    public PidDefinition(int variant, String pidCode, String pidName, String unit) {
        this.variant = variant;
        // Variants 1 and 2 have their own branches. 0, 3 and any other value fall to the default
        // branch.
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter(pidCode, "pidCode");
                Intrinsics.checkNotNullParameter(pidName, "pidName");
                Intrinsics.checkNotNullParameter(unit, "unit");
                this.pidCode = pidCode;
                this.id = "NISSAN_ECU_" + pidCode;
                this.name = pidName;
                this.service = "22";
                // In variants 1 and 2 the pidCode itself is the request code, sent with service 22
                // or 01.
                this.requestCode = pidCode;
                this.unit = unit;
                this.formatter = new ResponseDecoder(12, this);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(pidCode, "pidCode");
                Intrinsics.checkNotNullParameter(pidName, "pidName");
                Intrinsics.checkNotNullParameter(unit, "pidUnit");
                this.pidCode = pidCode;
                this.id = "UNIVERSAL_MODE01_" + pidCode;
                this.name = pidName;
                this.service = "01";
                this.requestCode = pidCode;
                this.unit = unit;
                this.formatter = new ResponseDecoder(16, this);
                return;
            default:
                // pidCode is not checked here, but concat below still throws on a null one.
                Intrinsics.checkNotNullParameter(pidName, "pidName");
                Intrinsics.checkNotNullParameter(unit, "unit");
                this.pidCode = pidCode;
                this.id = "NISSAN_CVT_".concat(pidCode);
                this.name = pidName;
                this.service = "22";
                // Every default-variant definition sends this same request code, and pidCode only
                // shapes the key. Several such definitions therefore share one request and differ
                // by key.
                this.requestCode = "2101";
                this.unit = unit;
                this.formatter = new ResponseDecoder(11, this);
                return;
        }
    }

    /** A plain request (ManufacturerDetector2): service and PID sent as they are, the reply text as the value. */
    public PidDefinition(String service, String pidCode, String pidName) {
        this.variant = 3;
        this.pidCode = pidCode;
        // Service and pidCode are joined with no separator, so service "09" with pidCode "02"
        // gives the key "0902".
        this.id = service + pidCode;
        this.name = pidName;
        this.service = service;
        this.requestCode = pidCode;
        // No unit is attached to these requests.
        this.unit = "";
        this.formatter = response -> ((ObdResponse) response).getRaw();
    }

    @Override
    public final String getUnit() {
        switch (variant) {
            case 0:
                return unit;
            case 1:
                return unit;
            default:
                return unit;
        }
    }

    @Override
    public final Function1 getConverter() {
        switch (variant) {
            case 0:
                return formatter;
            case 1:
                return formatter;
            default:
                return formatter;
        }
    }

    @Override
    public final String getMode() {
        switch (variant) {
            case 0:
                return service;
            case 1:
                return service;
            default:
                return service;
        }
    }

    @Override
    public final String getName() {
        switch (variant) {
            case 0:
                return name;
            case 1:
                return name;
            default:
                return name;
        }
    }

    @Override
    public final String getPid() {
        switch (variant) {
            case 0:
                // Returns requestCode, not pidCode, so a default-variant definition reports its
                // fixed code here.
                return requestCode;
            case 1:
                return requestCode;
            default:
                return requestCode;
        }
    }

    @Override
    public final String getKey() {
        switch (variant) {
            case 0:
                return id;
            case 1:
                return id;
            default:
                return id;
        }
    }
}
