package app.obd3;

import com.garrinia.app.HybridBatteryFragment;

import R3.ResultKt;
import R3.Unit;
import V3.Continuation;
import X3.SuspendLambda;
import app.fn.Function2;
import g4.Intrinsics;

/**
 * Coroutine that writes a read error into the fragment's status text.
 */
public final class HybridBatteryErrorUpdate extends SuspendLambda implements Function2 {
    public final Exception $e;
    public final HybridBatteryFragment this$0;

    public HybridBatteryErrorUpdate(HybridBatteryFragment hybridBatteryFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.this$0 = hybridBatteryFragment;
        this.$e = exc;
    }

    @Override // app.fn.Function2
    public final Object invoke(Object obj, Object obj2) {
        HybridBatteryErrorUpdate hybridBatteryErrorUpdate = (HybridBatteryErrorUpdate) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        hybridBatteryErrorUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override // X3.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new HybridBatteryErrorUpdate(this.this$0, this.$e, continuation);
    }

    @Override // X3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The message is added to the prefix as is, so an exception with no message shows "null".
        if (this.this$0.tvStatus != null) {
            this.this$0.tvStatus.setText("Ошибка чтения: " + this.$e.getMessage());
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
        throw null;
    }
}
