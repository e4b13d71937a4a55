package app.obd3;

import java.util.ArrayList;
import java.util.List;

import recycler.DiffCallback;
import runtime.Checks;

/**
 * DiffUtil-style callback comparing two lists; the constructor used sets the mode and the element
 * type.
 */
public final class ListDiffCallback extends DiffCallback {
    // 0: lists of ErrorEntry, 1: lists of ListItem
    public final int mode;
    public final Object newItems;
    public final List oldItems;

    /**
     * An ArrayList old list selects mode 0; the List overload below selects mode 1.
     */
    public ListDiffCallback(ArrayList arrayList, List list) {
        this.mode = 0;
        this.oldItems = arrayList;
        this.newItems = list;
    }

    @Override // recycler.DiffCallback
    public final boolean areContentsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                return ((ErrorEntry) this.oldItems.get(i)).id.equals(((ErrorEntry) ((List) this.newItems).get(i2)).id);
            default:
                return Checks.areEqual(((ListItem) this.oldItems.get(i)).code, ((ListItem) ((List) this.newItems).get(i2)).code);
        }
    }

    @Override // recycler.DiffCallback
    public final boolean areItemsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                return Checks.areEqual(this.oldItems.get(i), ((List) this.newItems).get(i2));
            default:
                return Checks.areEqual(this.oldItems.get(i), ((List) this.newItems).get(i2));
        }
    }

    @Override // recycler.DiffCallback
    public final int getNewListSize() {
        int size;
        switch (this.mode) {
            case 0:
                size = ((List) this.newItems).size();
                break;
            default:
                size = ((List) this.newItems).size();
                break;
        }
        return size;
    }

    @Override // recycler.DiffCallback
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
