/*
 * Progress callback for the manufacturer PID stage. It maps a done/total count to an overall
 * percentage and, when a listener is set, sends a ScanProgress naming the make along with the raw
 * count.
 */
package app.obd3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScanProgressReporter implements Function2 {
    public final Function1 callback;
    public final VehicleMake make;

    public ScanProgressReporter(Function1 callback, VehicleMake make) {
        this.callback = callback;
        this.make = make;
    }

    @Override
    public final Object invoke(Object progressEst, Object total) {
        // Manufacturer PID scanning covers the 60..90 percent range of the overall scan
        int p = ((int)(((Integer)progressEst))) * 30 / ((Integer)total) + 60;
        // Example: 5 of 10 gives 5*30/10+60 = 75. Integer division truncates, and a total of 0
        // throws ArithmeticException before the listener is even checked.
        Function1 callback = this.callback;
        if(callback != null) {
            String manufName = this.make.getDisplayName();
            callback.invoke(new ScanProgress(ScanPhase.SCANNING_MANUFACTURER_PIDS, p, "\u0421\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u043e\u0432 " + manufName + "... " + ((Number)progressEst).intValue() + "/" + ((Number)total).intValue()));
        }
        return Unit.INSTANCE;
    }
}
