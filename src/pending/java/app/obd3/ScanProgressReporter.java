package app.obd3;

public final class ScanProgressReporter implements f4.p_2 {
    public final f4.l_2 callback;
    public final VehicleMake make;

    public ScanProgressReporter(f4.l_2 callback, VehicleMake make) {
        this.callback = callback;
        this.make = make;
    }

    @Override
    public final Object e(Object progressEst, Object total) {
        // Manufacturer PID scanning covers the 60..90 percent range of the overall scan
        int p = ((int)(((Integer)progressEst))) * 30 / ((Integer)total) + 60;
        f4.l_2 callback = this.callback;
        if(callback != null) {
            String manufName = this.make.getDisplayName();
            callback.f(new ScanProgress(ScanPhase.SCANNING_MANUFACTURER_PIDS, p, "\u0421\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u043e\u0432 " + manufName + "... " + ((Number)progressEst).intValue() + "/" + ((Number)total).intValue()));
        }
        return R3.u_2.a;
    }
}
