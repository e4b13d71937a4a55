/*
 * Continuation object for ParameterAdapter.validateDetails. On resume it saves the value in
 * result, sets the top bit of labelFlags and calls that method again with three null arguments.
 * The resumed call therefore has to read its inputs from this object.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuationA extends ContinuationImpl {
	public ValidateContinuationA(ParameterAdapter adapter, Continuation continuation) {
		super(continuation);
		this.owner = adapter;
	}

	@Override
	public final Object invokeSuspend(Object t) {
		this.result = t;
		this.labelFlags |= 0x80000000;
		return this.owner.validateDetails(null, null, null, this);
	}

	public final ParameterAdapter owner;
	public String token;
	public String title;
	public String body;
	public String url;
	public Object result;
	public int labelFlags;
	public SupportedPid state;
	public ObdHelper cachedInfo;
}
