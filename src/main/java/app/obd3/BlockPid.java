/*
 * Describes one block read as an AtCommandRequest with a fixed mode, where the block id also
 * serves as the PID. A ResponseDecoder built around this instance converts the replies.
 */
package app.obd3;

import app.obd.decode.ResponseDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import obd.AtCommandRequest;

public final class BlockPid extends AtCommandRequest {
    public final ResponseDecoder formatter;
    public final String id;
    public final String name;
    public final String pid;
    public final String serviceCode;
    public final String unitValue;
    public final String blockId;
    public final String label;
    public final String unit;

    /**
     * blockId, pidName and unit must be non-null. label is stored as given and may be null.
     */
    public BlockPid(String blockId, String label, String pidName, String unit) {
        Intrinsics.checkNotNullParameter(blockId, "blockId");
        Intrinsics.checkNotNullParameter(pidName, "pidName");
        Intrinsics.checkNotNullParameter(unit, "unit");
        this.blockId = blockId;
        this.label = label;
        this.unit = unit;
        this.serviceCode = "21";
        this.pid = blockId;
        // The key joins a fixed prefix with blockId, so two blocks built with the same id share
        // one key.
        this.id = "KWP_21_" + blockId;
        this.name = pidName;
        this.unitValue = unit;
        // Created last, after every field is set, and handed this instance.
        this.formatter = new ResponseDecoder(9, this);
    }

    @Override
    public final String getUnit() {
        return unitValue;
    }

    @Override
    public final Function1 getConverter() {
        return formatter;
    }

    @Override
    public final String getMode() {
        return serviceCode;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getPid() {
        return pid;
    }

    @Override
    public final String getKey() {
        return id;
    }
}
