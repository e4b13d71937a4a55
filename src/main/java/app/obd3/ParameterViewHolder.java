/*
 * Caches the five text views of one parameter row so a RecyclerView adapter can fill them without
 * repeated lookups. It also records the status view's starting text color.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ParameterViewHolder extends RecyclerView.ViewHolder {
    public final TextView detailView;
    /**
     * Read from statusView at construction, before any binding can change it, so it holds the
     * color the layout gives that view.
     */
    public final int defaultColor;
    public final TextView nameView;
    public final TextView statusView;
    public final TextView unitView;
    public final TextView valueView;

    public ParameterViewHolder(View view) {
        super(view);
        // Each lookup uses a view id and is null-checked, so a row layout missing any of the five
        // views fails here with an exception instead of later.
        View found = view.findViewById(2131231494);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.nameView = (TextView) found;
        found = view.findViewById(2131231538);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.valueView = (TextView) found;
        found = view.findViewById(2131231537);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.unitView = (TextView) found;
        found = view.findViewById(2131231540);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.statusView = (TextView) found;
        found = view.findViewById(2131231539);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.detailView = (TextView) found;
        this.defaultColor = this.statusView.getCurrentTextColor();
    }
}
