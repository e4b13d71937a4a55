/*
 * Supplies DiffUtil with list sizes and item comparisons between an old list and a new one. The
 * constructor used fixes the mode. In mode 0 the elements are cast to BluetoothDeviceInfo and
 * their contents compared by address. In mode 1 they are cast to ListItem and compared by
 * errorCode. In both modes item identity is decided by the elements' own equals.
 */
package app.obd3;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ListDiffCallback extends DiffUtil.Callback {
    // 0: lists of ErrorEntry, 1: lists of ListItem
    public final int mode;
    public final Object newItems;
    public final List oldItems;

    /**
     * Overload resolution picks this constructor when the first argument's static type is
     * ArrayList; a plain List selects the mode-1 constructor at the end.
     */
    public ListDiffCallback(ArrayList arrayList, List list) {
        this.mode = 0;
        this.oldItems = arrayList;
        this.newItems = list;
    }

    @Override // DiffUtil.Callback
    public final boolean areContentsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                // String.equals on the old address throws NullPointerException if that address is
                // null; the new address may be null.
                return ((BluetoothDeviceInfo) this.oldItems.get(i)).address.equals(((BluetoothDeviceInfo) ((List) this.newItems).get(i2)).address);
            default:
                return Intrinsics.areEqual(((ListItem) this.oldItems.get(i)).errorCode, ((ListItem) ((List) this.newItems).get(i2)).errorCode);
        }
    }

    @Override // DiffUtil.Callback
    public final boolean areItemsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                // DiffUtil calls areContentsTheSame only for pairs that pass this check, so the
                // address or errorCode comparison refines an equals match.
                return Intrinsics.areEqual(this.oldItems.get(i), ((List) this.newItems).get(i2));
            default:
                return Intrinsics.areEqual(this.oldItems.get(i), ((List) this.newItems).get(i2));
        }
    }

    @Override // DiffUtil.Callback
    public final int getNewListSize() {
        int size;
        switch (this.mode) {
            case 0:
                // Both modes compute both sizes the same way; the switch has no effect on the
                // result.
                size = ((List) this.newItems).size();
                break;
            default:
                size = ((List) this.newItems).size();
                break;
        }
        return size;
    }

    @Override // DiffUtil.Callback
    public final int getOldListSize() {
        int size;
        switch (this.mode) {
            case 0:
                size = this.oldItems.size();
                break;
            default:
                size = this.oldItems.size();
                break;
        }
        return size;
    }

    public ListDiffCallback(List list, List list2) {
        this.mode = 1;
        this.oldItems = list;
        this.newItems = list2;
    }
}
