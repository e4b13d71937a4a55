package app.obd3;

import com.google.android.gms.internal.ads.Eg;

public final class ValidateContinuationB extends X3.c_2 {
	public ValidateContinuationB(ParameterAdapter adapter, X3.c_2 continuation) {
		this.owner = adapter;
		super(continuation);
	}

	@Override
	public final Object m(Object t) {
		this.payload = t;
		// The top bit marks a resumed call, so validateToken reads its state from this object
		// instead of the null arguments.
		this.labelFlags |= 0x80000000;
		return this.owner.validateToken(null, null, this);
	}

	public final ParameterAdapter owner;
	public String token;
	public Object payload;
	public int labelFlags;
	public SupportedPid state;
	public Eg cachedInfo;
}
