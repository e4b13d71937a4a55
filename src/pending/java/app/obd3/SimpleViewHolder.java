package app.obd3;

import android.view.View;
import android.widget.TextView;

import g4.h_2;
import z0.b0_2;

/**
 * Holds the single title view of a plain list row.
 */
public final class SimpleViewHolder extends b0_2 {
    public final TextView title;

    public SimpleViewHolder(View view) {
        super(view);

        View titleView = view.findViewById(2131231553);
        // Fails at once if the layout lacks this id.
        h_2.d(titleView, "findViewById(...)");
        this.title = (TextView)titleView;
    }
}
