package e2;

import J0.k_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 extends l2.a_2 {
    public static final Parcelable.Creator<c_2> CREATOR;
    public final String i;
    public final int j;

    static {
        CREATOR = new k_2(17);
    }

    public c_2(String i, int j) {
        this.i = i;
        this.j = j;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field numbers 1 and 2 are the order readers expect; the header position is needed to
        // close the block afterwards.
        int headerPosition = r2.c_2.u0(out, 20293);
        r2.c_2.p0(out, 1, this.i);
        // Field 2 holds a 4-byte int and is written as a raw int right after its header.
        r2.c_2.z0(out, 2, 4);
        out.writeInt(this.j);
        r2.c_2.y0(out, headerPosition);
    }
}
