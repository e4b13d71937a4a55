/*
 * Wraps a Function1 as an androidx Observer, so each value that LiveData dispatches reaches it.
 * Equality and hash follow the wrapped function, so two wrappers of one function count as the same
 * observer.
 */
package app.obd3;

import kotlin.jvm.functions.Function1;

// Forwards observed values to a function; kind tells the registration sites apart.
public final class LiveDataObserver implements androidx.lifecycle.Observer {
    /**
     * Kinds 0 and 1 behave the same. Any other kind needs target to be a LiveDataCallback, or the
     * first dispatch fails with ClassCastException.
     */
    public final int kind;

    public final Function1 target;

    public LiveDataObserver(Function1 transform, int i) {
        this.kind = i;
        this.target = transform;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.target.invoke(obj);
                break;
            case 1:
                this.target.invoke(obj);
                break;
            default:
                ((LiveDataCallback) this.target).invoke(obj);
                break;
        }
    }

    /**
     * For kinds other than 0 and 1, the cast throws if target is not a LiveDataCallback.
     */
    public final Function1 getTarget() {
        switch (this.kind) {
            case 0:
                return this.target;
            case 1:
                return this.target;
            default:
                return (LiveDataCallback) this.target;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof LiveDataObserver)) {
                    return this.target.equals(((LiveDataObserver) obj).getTarget());
                }
                return false;
            case 1:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof LiveDataObserver)) {
                    return this.target.equals(((LiveDataObserver) obj).getTarget());
                }
                return false;
            default:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof LiveDataObserver)) {
                    return ((LiveDataCallback) this.target).equals(((LiveDataObserver) obj).getTarget());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.target.hashCode();
            case 1:
                return this.target.hashCode();
            default:
                return ((LiveDataCallback) this.target).hashCode();
        }
    }
}
