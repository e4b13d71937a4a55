package app.obd3;

import android.view.View;
import android.widget.TextView;

import g4.h_2;
import z0.b0_2;

public final class InfoViewHolder extends b0_2 {
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    /**
     * The layout must hold TextViews with ids txt_1 to txt_3. Any other view type fails the cast
     * here.
     */
    public InfoViewHolder(View view) {
        super(view);
        View firstView = view.findViewById(R.id.txt_1);
        h_2.d(firstView, "findViewById(...)");
        this.firstLabel = (TextView) firstView;
        View secondView = view.findViewById(R.id.txt_2);
        h_2.d(secondView, "findViewById(...)");
        this.secondLabel = (TextView) secondView;
        View thirdView = view.findViewById(R.id.txt_3);
        h_2.d(thirdView, "findViewById(...)");
        this.thirdLabel = (TextView) thirdView;
    }
}
