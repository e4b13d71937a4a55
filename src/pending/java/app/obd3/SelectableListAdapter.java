package app.obd3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import S3.o_2;
import app.obd.decode.ResponseDecoder;
import app.fn.l_2;
import g4.h_2;
import style.SeverityColors;
import z0.E_2;
import z0.b0_2;
import z0.k_2;
import z0.n_2;

/**
 * With kind 0, items is always an ArrayList. replaceAll and a() cast it, so those paths only hold
 * while items keeps that type.
 */
public final class SelectableListAdapter extends E_2 {
    /** 0: device list, 1: item list. */
    public final int kind;
    public List items;
    public final l_2 listener;

    public SelectableListAdapter(ViewUpdater listener) {
        this.kind = 0;
        this.listener = listener;
        this.items = new ArrayList();
    }

    public SelectableListAdapter(ResponseDecoder listener) {
        this.kind = 1;
        this.listener = listener;
        this.items = o_2.i;
    }

    @Override
    public final int a() {
        switch (this.kind) {
            case 0:
                // The list is kept as an ArrayList because replaceAll mutates it in place.
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void d(b0_2 holder, int position) {
        switch (this.kind) {
            case 0:
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                BluetoothDeviceInfo deviceInfo = (BluetoothDeviceInfo) ((ArrayList) this.items).get(position);
                h_2.e(deviceInfo, "device");
                ViewUpdater onItemClick = (ViewUpdater) this.listener;
                h_2.e(onItemClick, "onItemClick");
                rowViewHolder.textView.setText(deviceInfo.name);
                // The listener cast on the line before only holds because kind 0 is set by the
                // ViewUpdater constructor.
                rowViewHolder.a.setOnClickListener(new ClickHandler(onItemClick, 0, deviceInfo));
                return;
            default:
                PidItemViewHolder pidItemViewHolder = (PidItemViewHolder) holder;
                ListItem item = (ListItem) this.items.get(position);
                h_2.e(item, "item");
                ResponseDecoder onPidClick = (ResponseDecoder) this.listener;
                h_2.e(onPidClick, "onItemClick");
                pidItemViewHolder.primaryText.setText(item.title);
                pidItemViewHolder.secondaryText.setText(item.detail);
                Severity severity = item.severity;
                Severity.Companion.getClass();
                pidItemViewHolder.icon.setColorFilter(SeverityColors.colorFor(severity));
                // The listener cast on line 634 only holds because kind 1 is set by the
                // ResponseDecoder constructor.
                pidItemViewHolder.a.setOnClickListener(new ClickHandler(onPidClick, 3, item));
                return;
        }
    }

    @Override
    public final b0_2 e(ViewGroup parent) {
        switch (this.kind) {
            case 0:
                h_2.e(parent, "parent");
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_select_row, parent, false);
                h_2.b(rowView);
                return new RowViewHolder(rowView);
            default:
                h_2.e(parent, "parent");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, parent, false);
                h_2.b(itemView);
                return new PidItemViewHolder(itemView);
        }
    }

    public void replaceAll(List newItems) {
        List list = this.items;
        ListDiffCallback listDiffCallback = new ListDiffCallback((ArrayList) list, newItems);
        // The diff must be computed before the list is cleared, because the callback holds this
        // same list object.
        k_2 diff = n_2.c(listDiffCallback);
        ArrayList arrayList = (ArrayList) list;
        arrayList.clear();
        arrayList.addAll(newItems);
        // Updates are dispatched only after the contents already equal newItems.
        diff.a(this);
    }

    public void submitList(List newItems) {
        List list = this.items;
        // The diff is taken against the old reference. The field is then swapped instead of
        // copied, so later edits to newItems show through.
        k_2 diff = n_2.c(new ListDiffCallback(list, newItems));
        this.items = newItems;
        diff.a(this);
    }
}
