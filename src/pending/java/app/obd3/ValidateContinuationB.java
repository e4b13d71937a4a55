/*
 * Continuation object for ParameterAdapter.validateToken. On resume it saves the value in payload,
 * sets the top bit of labelFlags and calls that method again with two null arguments, so the
 * inputs must come from this object.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuationB extends ContinuationImpl {
	public ValidateContinuationB(ParameterAdapter adapter, Continuation continuation) {
		super(continuation);
		this.owner = adapter;
	}

	@Override
	public final Object invokeSuspend(Object t) {
		this.payload = t;
		this.labelFlags |= 0x80000000;
		return this.owner.validateToken(null, null, this);
	}

	public final ParameterAdapter owner;
	public String token;
	public Object payload;
	public int labelFlags;
	public SupportedPid state;
	public ObdHelper cachedInfo;
}
