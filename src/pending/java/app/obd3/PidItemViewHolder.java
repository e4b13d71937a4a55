package app.obd3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g4.h_2;
import z0.b0_2;

/**
 * Holds the icon and two text views of one PID row, looked up once so binding does not repeat
 * findViewById.
 */
public final class PidItemViewHolder extends b0_2 {
    public final ImageView icon;
    public final TextView primaryText;
    public final TextView secondaryText;

    public PidItemViewHolder(View view) {
        super(view);

        View iconView = view.findViewById(2131231139);
        // Fails at once if the layout lacks this id, rather than on a later cast or bind.
        h_2.d(iconView, "findViewById(...)");
        this.icon = (ImageView)iconView;

        View primaryTextView = view.findViewById(2131231572);
        h_2.d(primaryTextView, "findViewById(...)");
        this.primaryText = (TextView)primaryTextView;

        View secondaryTextView = view.findViewById(2131231034);
        h_2.d(secondaryTextView, "findViewById(...)");
        this.secondaryText = (TextView)secondaryTextView;
    }
}
