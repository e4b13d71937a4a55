/*
 * Feeds a RecyclerView from one of two lists, with the constructor fixing the mode. Mode 0 shows
 * ResearchResult entries in three labels of an InfoViewHolder, and mode 1 shows string entries in
 * a SimpleViewHolder title. onCreateViewHolder, getItemCount and onBindViewHolder each branch on
 * the mode, so the holder created always matches the cast at bind time.
 */
package app.obd3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;

public final class PidListAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final List items;

    /**
     * Java picks this overload whenever the argument's static type is ArrayList, even if it holds
     * strings. onBindViewHolder then casts each entry to ResearchResult.
     */
    public PidListAdapter(ArrayList research) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(research, "items");
        this.items = research;
    }

    /**
     * Chosen when the static type is List. Every entry must be a string, and the list itself is
     * not null-checked.
     */
    public PidListAdapter(List actions) {
        this.mode = 1;
        this.items = actions;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View view = LayoutInflater.from(parent.getContext()).inflate(2131427405, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                return new InfoViewHolder(view);

            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(2131427400, parent, false);
                Intrinsics.checkNotNull(itemView);
                return new SimpleViewHolder(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) items).size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                InfoViewHolder infoHolder = (InfoViewHolder) holder;
                ResearchResult research = (ResearchResult) ((ArrayList) items).get(position);
                String deviceHeader = research.deviceId;
                infoHolder.firstLabel.setText(deviceHeader);
                String rawResponse = research.rawResponse;
                infoHolder.secondLabel.setText(rawResponse);
                StringBuilder res = new StringBuilder();
                // dataBytes followed by "B", so 8 becomes "8B".
                String bytes = res.append(research.dataBytes).append("B").toString();
                infoHolder.thirdLabel.setText(bytes);
                break;

            default:
                SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
                String title = (String) items.get(position);
                // A null entry throws here rather than showing blank text.
                Intrinsics.checkNotNullParameter(title, "action");
                simpleHolder.title.setText(title);
                break;
        }
    }
}
