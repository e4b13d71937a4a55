/*
 * Holds one text view of a list row, looked up once in the constructor; a layout without that id
 * fails immediately on the null check.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public SimpleViewHolder(View view) {
        super(view);

        View titleView = view.findViewById(2131231553);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView)titleView;
    }
}
