/*
 * Backs a RecyclerView in one of two modes fixed by the constructor. Kind 0 shows
 * BluetoothDeviceInfo rows with a name, and a click goes to a ViewUpdater. Kind 1 shows ListItem
 * rows with a title, a detail and an icon tinted by severity, and a click goes to a
 * ResponseDecoder. Each adapter callback switches on kind to pick the layout, holder type and
 * casts. replaceAll refills the existing ArrayList in place, while submitList swaps the list
 * reference; both diff the old list against the new one and then dispatch the result, so only
 * changed rows rebind.
 */
package app.obd3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.obd.decode.ResponseDecoder;
import com.garrinia.app.R;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import theme.PriorityColors;

/**
 * With kind 0, items is always an ArrayList. replaceAll and getItemCount() cast it, so those paths only hold
 * while items keeps that type.
 */
public final class SelectableListAdapter extends RecyclerView.Adapter {
    /** 0: device list, 1: item list. */
    public final int kind;
    public List items;
    public final Function1 listener;

    /**
     * Device-mode constructor: starts with an empty mutable ArrayList, which replaceAll later
     * refills.
     */
    public SelectableListAdapter(ViewUpdater listener) {
        this.kind = 0;
        this.listener = listener;
        this.items = new ArrayList();
    }

    /**
     * Item-mode constructor: starts with Kotlin's immutable EmptyList, so contents arrive by
     * swapping the reference in submitList.
     */
    public SelectableListAdapter(ResponseDecoder listener) {
        this.kind = 1;
        this.listener = listener;
        this.items = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                BluetoothDeviceInfo deviceInfo = (BluetoothDeviceInfo) ((ArrayList) this.items).get(position);
                Intrinsics.checkNotNullParameter(deviceInfo, "device");
                ViewUpdater onItemClick = (ViewUpdater) this.listener;
                Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
                // Each bind installs a new click listener carrying this position's device,
                // replacing the listener left on a recycled row.
                rowViewHolder.textView.setText(deviceInfo.name);
                rowViewHolder.itemView.setOnClickListener(new ClickHandler(onItemClick, 0, deviceInfo));
                return;
            default:
                PidItemViewHolder pidItemViewHolder = (PidItemViewHolder) holder;
                ListItem item = (ListItem) this.items.get(position);
                Intrinsics.checkNotNullParameter(item, "item");
                ResponseDecoder onPidClick = (ResponseDecoder) this.listener;
                Intrinsics.checkNotNullParameter(onPidClick, "onItemClick");
                pidItemViewHolder.primaryText.setText(item.title);
                pidItemViewHolder.secondaryText.setText(item.detail);
                PriorityLevel severity = item.severity;
                // The tint is reapplied on every bind, so a recycled row never keeps the previous
                // item's colour.
                pidItemViewHolder.icon.setColorFilter(PriorityColors.colorFor(severity));
                pidItemViewHolder.itemView.setOnClickListener(new ClickHandler(onPidClick, 3, item));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the layout depends only on kind. Inflating with attachToRoot
        // false leaves attaching the view to RecyclerView.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_select_row, parent, false);
                Intrinsics.checkNotNull(rowView);
                return new RowViewHolder(rowView);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, parent, false);
                Intrinsics.checkNotNull(itemView);
                return new PidItemViewHolder(itemView);
        }
    }

    public void replaceAll(List newItems) {
        List list = this.items;
        ListDiffCallback listDiffCallback = new ListDiffCallback((ArrayList) list, newItems);
        // The diff is computed while the list still holds the old rows. clear() and addAll() then
        // change that same object, which was also handed to the callback.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(listDiffCallback);
        ArrayList arrayList = (ArrayList) list;
        arrayList.clear();
        arrayList.addAll(newItems);
        // Dispatched after the list holds the new rows, so getItemCount already matches the
        // notifications.
        diff.dispatchUpdatesTo(this);
    }

    public void submitList(List newItems) {
        List list = this.items;
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback(list, newItems));
        // Keeps newItems itself as the backing list once the diff against the old reference is
        // done.
        this.items = newItems;
        diff.dispatchUpdatesTo(this);
    }
}
