/*
 * Turns raw (index, total) scan callbacks into ScanProgress updates for an optional listener.
 * Stage 0 reports standard PID scanning in the 20 to 60 percent band; any other stage reports
 * manufacturer PID scanning in the 60 to 90 band.
 */
package app.obd3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScanProgressReporter2 implements Function2 {
    public final int stage;
    public final Function1 listener;

    public ScanProgressReporter2(Function1 transform, int stage) {
        super();
        this.stage = stage;
        this.listener = transform;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit result;
        switch (this.stage) {
            case 0:
                int index = ((Number) p1).intValue();
                int total = ((Number) p2).intValue();
                Function1 transform = this.listener;
                // A null listener is skipped, and Unit is returned either way.
                if (transform != null) {
                    // Integer arithmetic: index 5 of 10 gives 5 * 40 / 10 + 20 = 40; a total of 0
                    // throws ArithmeticException.
                    transform.invoke(new ScanProgress(ScanPhase.SCANNING_STANDARD_PIDS, (index * 40) / total + 20, "Сканирование стандартных параметров... " + index + "/" + total));
                }
                result = Unit.INSTANCE;
                return result;
            default:
                int index2 = ((Number) p1).intValue();
                int total2 = ((Number) p2).intValue();
                Function1 transform2 = this.listener;
                if (transform2 != null) {
                    // Index 3 of 6 gives 3 * 30 / 6 + 60 = 75, and a finished scan reaches 90.
                    transform2.invoke(new ScanProgress(ScanPhase.SCANNING_MANUFACTURER_PIDS, (index2 * 30) / total2 + 60, "Сканирование KWP параметров... " + index2 + "/" + total2));
                }
                result = Unit.INSTANCE;
                return result;
        }
    }
}
