/*
 * Builds an AtCommandRequest in one of three ways. An int index gives a simulated HV block read in
 * volts (variant 3); a variant with mode and pid gives a test PID; a pid alone gives a mode 01
 * supported-PIDs bitmap (variant 0). Each getter switches on variant, but in the property getters
 * every arm returns the same field. Only getConverter's cast depends on the variant.
 */
package app.obd3;


import app.obd.decode.ResponseDecoder;
import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

public final class PidDefinition3 extends AtCommandRequest {
    /**
     * The constructors set variant to 3 for simulated blocks, 0 for bitmaps and the caller's value
     * for test PIDs.
     */
    public final int variant;
    public final String id;
    public final String name;
    public final String mode;
    public final String pid;
    public final String unit;
    public final Function1 decoder;

    public PidDefinition3(int index) {
        super();
        this.variant = 3;
        // For example, index 4 gives key "SIM_HV_BLOCK_4" and name "Simulated HV Block 4", with a
        // fixed mode "01" and pid "00".
        this.id = "SIM_HV_BLOCK_" + index;
        this.name = "Simulated HV Block " + index;
        this.mode = "01";
        this.pid = "00";
        this.unit = "V";
        this.decoder = new ObdValueParser(20);
    }

    @Override
    public final String getUnit() {
        switch (this.variant) {
            case 0:
                return this.unit;
            case 1:
                return this.unit;
            case 2:
                return this.unit;
            default:
                return this.unit;
        }
    }

    @Override
    public final Function1 getConverter() {
        // Each arm casts decoder to the type its constructor stores: 0 gives ResponseDecoder, 1
        // and 2 give PeugeotResponseParser, and any other variant, as with the simulated block's
        // 3, gives ObdValueParser.
        switch (this.variant) {
            case 0:
                return (ResponseDecoder) this.decoder;
            case 1:
                return (PeugeotResponseParser) this.decoder;
            case 2:
                return (PeugeotResponseParser) this.decoder;
            default:
                return (ObdValueParser) this.decoder;
        }
    }

    @Override
    public final String getMode() {
        switch (this.variant) {
            case 0:
                return this.mode;
            case 1:
                return this.mode;
            case 2:
                return this.mode;
            default:
                return this.mode;
        }
    }

    @Override
    public final String getName() {
        switch (this.variant) {
            case 0:
                return this.name;
            case 1:
                return this.name;
            case 2:
                return this.name;
            default:
                return this.name;
        }
    }

    @Override
    public final String getPid() {
        switch (this.variant) {
            case 0:
                return this.pid;
            case 1:
                return this.pid;
            case 2:
                return this.pid;
            default:
                return this.pid;
        }
    }

    @Override
    public final String getKey() {
        switch (this.variant) {
            case 0:
                return this.id;
            case 1:
                return this.id;
            case 2:
                return this.id;
            default:
                return this.id;
        }
    }

    public PidDefinition3(int variant, String mode, String pid) {
        super();
        this.variant = variant;
        // Variant 2 builds PeugeotResponseParser(22); every other variant builds
        // PeugeotResponseParser(21). All other fields are the same, so mode "01" and pid "0C" give
        // key "TEST_01_0C".
        switch (variant) {
            case 2:
                this.id = "TEST_" + mode + "_" + pid;
                this.name = "Test PID";
                this.mode = mode;
                this.pid = pid;
                this.unit = "";
                this.decoder = new PeugeotResponseParser(22);
                break;
            default:
                this.id = "TEST_" + mode + "_" + pid;
                this.name = "Test PID";
                this.mode = mode;
                this.pid = pid;
                this.unit = "";
                this.decoder = new PeugeotResponseParser(21);
                break;
        }
    }

    public PidDefinition3(String pid) {
        super();
        this.variant = 0;
        // The pid sets the key (pid "20" gives "BITMAP_20") and is also passed to the
        // ResponseDecoder.
        this.id = "BITMAP_" + pid;
        this.name = "Supported PIDs Bitmap";
        this.mode = "01";
        this.pid = pid;
        this.unit = "";
        this.decoder = new ResponseDecoder(13, pid);
    }
}
