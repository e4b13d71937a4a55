package e2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class c_2 extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<c_2> CREATOR;
    public final String i;
    public final int j;

    static {
        // The library's creator for this class was merged by R8 into a shared creator class; this copy lacks it.
        CREATOR = null;
    }

    public c_2(String i, int j) {
        this.i = i;
        this.j = j;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field numbers 1 and 2 are the order readers expect; the header position is needed to
        // close the block afterwards.
        int headerPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.i, false);
        // Field 2 holds a 4-byte int and is written as a raw int right after its header.
        SafeParcelWriter.writeInt(out, 2, this.j);
        SafeParcelWriter.finishObjectHeader(out, headerPosition);
    }
}
