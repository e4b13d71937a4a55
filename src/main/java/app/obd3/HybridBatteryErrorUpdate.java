/*
 * Coroutine step that shows a read failure in the hybrid-battery fragment's status line, using the
 * exception captured when it was built.
 */
package app.obd3;

import com.garrinia.app.HybridBatteryFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HybridBatteryErrorUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception $e;
    public final HybridBatteryFragment this$0;

    public HybridBatteryErrorUpdate(HybridBatteryFragment hybridBatteryFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.this$0 = hybridBatteryFragment;
        this.$e = exc;
    }

    /**
     * Builds a fresh copy bound to the given continuation, runs it at once and returns Unit
     * whatever the body did.
     */
    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        HybridBatteryErrorUpdate hybridBatteryErrorUpdate = (HybridBatteryErrorUpdate) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hybridBatteryErrorUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new HybridBatteryErrorUpdate(this.this$0, this.$e, continuation);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Throws UninitializedPropertyAccessException if the fragment's status view was never
        // assigned. A null exception message appears as the text null after the fixed prefix.
        if (this.this$0.tvStatus != null) {
            this.this$0.tvStatus.setText("Ошибка чтения: " + this.$e.getMessage());
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
        throw null;
    }
}
