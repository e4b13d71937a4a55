/*
 * Holds the four child views of one chart row in a RecyclerView: a title, a value and a unit
 * label, plus a LineChart. The constructor looks each one up by id once, so binding code can reuse
 * the fields instead of searching the row again.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.garrinia.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChartViewHolder extends RecyclerView.ViewHolder {

    public final LineChart chart;

    public final TextView titleView;

    public final TextView unitView;

    public final TextView valueView;

    /**
     * Each lookup is null-checked before the cast, so an item layout missing any of the four ids
     * fails here with an exception rather than later when the row is bound.
     */
    public ChartViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.titleTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.valueTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.valueView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.unitTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.unitView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.chart);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.chart = (LineChart) findViewById4;
    }
}
