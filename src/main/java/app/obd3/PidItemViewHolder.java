/*
 * Caches three child views of a list row, an image and two text views, looked up once when the
 * holder is built so binding code can reuse them. Each lookup is null-checked, so a layout lacking
 * any of the ids fails in the constructor rather than at bind time.
 */
package app.obd3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class PidItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView primaryText;
    public final TextView secondaryText;

    public PidItemViewHolder(View view) {
        super(view);

        View iconView = view.findViewById(2131231139);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView)iconView;

        View primaryTextView = view.findViewById(2131231572);
        Intrinsics.checkNotNullExpressionValue(primaryTextView, "findViewById(...)");
        this.primaryText = (TextView)primaryTextView;

        View secondaryTextView = view.findViewById(2131231034);
        Intrinsics.checkNotNullExpressionValue(secondaryTextView, "findViewById(...)");
        this.secondaryText = (TextView)secondaryTextView;
    }
}
