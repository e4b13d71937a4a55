/*
 * Holds the three TextViews of one row, looked up once by id when the holder is built so binding
 * code can set text without repeated lookups.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinia.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class InfoViewHolder extends RecyclerView.ViewHolder {
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    public InfoViewHolder(View view) {
        super(view);
        // Each lookup is checked non-null before its cast, so a layout missing txt_1, txt_2 or
        // txt_3 fails when the holder is created.
        View firstView = view.findViewById(R.id.txt_1);
        Intrinsics.checkNotNullExpressionValue(firstView, "findViewById(...)");
        this.firstLabel = (TextView) firstView;
        View secondView = view.findViewById(R.id.txt_2);
        Intrinsics.checkNotNullExpressionValue(secondView, "findViewById(...)");
        this.secondLabel = (TextView) secondView;
        View thirdView = view.findViewById(R.id.txt_3);
        Intrinsics.checkNotNullExpressionValue(thirdView, "findViewById(...)");
        this.thirdLabel = (TextView) thirdView;
    }
}
