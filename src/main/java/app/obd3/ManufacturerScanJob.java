/*
 * Continuation object for CarInfoHolder.scanManufacturerPids. On resume it stores the delivered
 * value in input, sets the top bit of labelFlags and calls that method again. The remaining public
 * fields are plain slots with no logic of their own.
 */
package app.obd3;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ManufacturerScanJob extends ContinuationImpl {
    public ManufacturerScanJob(CarInfoHolder carInfoHolder, Continuation continuation) {
        super(continuation);
        this.owner = carInfoHolder;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.labelFlags |= 0x80000000;
        // Both value arguments are null, so the resumed scan has to take its inputs from this
        // object rather than from the arguments.
        return this.owner.scanManufacturerPids(null, null, this);
    }

    public final CarInfoHolder owner;
    public Function1 callback;
    public VehicleMake statusProvider;
    public String model;
    public VinData session;
    public List pids;
    public String name;
    public Object input;
    public int labelFlags;
    public int step;
    public String vin;
}
