package app.obd3;

import java.util.List;

public final class ManufacturerScanJob extends X3.c_2 {
    public ManufacturerScanJob(CarInfoHolder carInfoHolder, X3.c_2 continuation) {
        this.owner = carInfoHolder;
        super(continuation);
    }

    @Override
    public final Object m(Object input) {
        this.input = input;
        // Top bit marks resumption of scanManufacturerPids, which reads its saved state from these
        // fields.
        this.labelFlags |= 0x80000000;
        return this.owner.scanManufacturerPids(null, null, this);
    }

    public final CarInfoHolder owner;
    public f4.l_2 callback;
    public VehicleMake statusProvider;
    public String model;
    public VinData session;
    public List pids;
    public String name;
    public Object input;
    public int labelFlags;
    /**
     * Tracks which suspension point to continue from.
     */
    public int step;
    public String vin;
}
