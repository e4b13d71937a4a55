/*
 * Binds a list of SupportedPid items to RecyclerView rows and then feeds live readings into the
 * bound rows. Each row has a title, a unit, a value text and a line chart. onBindViewHolder
 * registers the row's chart and value view under the item's key and resets the chart to empty
 * data. appendValue finds those views by the same key, adds a point whose x comes from a per-key
 * counter, and scrolls to it. Counters survive rebinding, but chart data does not.
 */
package app.obd3;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garrinia.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Adapter with one line chart per PID; charts, value views and per-PID sample counters are keyed
 * by SupportedPid.compositeKey().
 */
public final class PidChartAdapter extends RecyclerView.Adapter {

    /**
     * Positions given to onBindViewHolder index straight into this list, and its size is the item
     * count.
     */
    public final List<SupportedPid> items;
    public final LinkedHashMap<String, LineChart> charts = new LinkedHashMap<String, LineChart>();
    public final LinkedHashMap<String, TextView> valueViews = new LinkedHashMap<String, TextView>();
    /**
     * Next x value for each key; it starts at 0 through getOrDefault and is never reset, even when
     * a row is rebound.
     */
    public final LinkedHashMap<String, Integer> pidCounters = new LinkedHashMap<String, Integer>();

    public PidChartAdapter(List<SupportedPid> pidList) {
        this.items = pidList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<SupportedPid> arrayList = this.items;
        ChartViewHolder viewHolder = (ChartViewHolder) holder;
        SupportedPid pidInfo = arrayList.get(position);
        SupportedPid pid = pidInfo;
        String key = pid.compositeKey();
        TextView textView = viewHolder.titleView;
        String $this$with = pid.name;
        textView.setText($this$with);
        viewHolder.unitView.setText(pid.unit);
        // A recycled holder may still be registered under the key of the item it showed before.
        // Removing its views from the maps' values first stops that old key from writing into a
        // row that now shows another PID.
        this.charts.values().remove(viewHolder.chart);
        this.valueViews.values().remove(viewHolder.valueView);
        // If two positions share a key, the later bind replaces the earlier one, and only that row
        // receives new values.
        this.charts.put(key, viewHolder.chart);
        this.valueViews.put(key, viewHolder.valueView);
        viewHolder.chart.getDescription().setEnabled(false);
        viewHolder.chart.setTouchEnabled(true);
        viewHolder.chart.setDragEnabled(true);
        viewHolder.chart.setScaleEnabled(true);
        viewHolder.chart.setDrawGridBackground(false);
        viewHolder.chart.setPinchZoom(true);
        // Every bind starts with empty LineData and no data set; appendValue creates the data set
        // on the first reading.
        LineData lineData2 = new LineData();
        viewHolder.chart.setData(lineData2);
        LineChart charView = viewHolder.chart;
        XAxis xAxis = charView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(-12303292);
        YAxis axisLeft = viewHolder.chart.getAxisLeft();
        axisLeft.setTextColor(-12303292);
        axisLeft.setDrawGridLines(true);
        viewHolder.chart.getAxisRight().setEnabled(false);
        viewHolder.chart.getLegend().setEnabled(false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pid_chart, parent, false);
        return new ChartViewHolder(view);
    }

    /**
     * Turns commas into dots, strips every character except digits, '.' and '-', then parses what is
     * left; if parsing gives null, neither the text nor the chart changes. For example "12,5 g" becomes "12.5".
     */
    public final void appendValue(String pidKey, String value) {
        // Compiled on every call; it matches each character that is not a digit, a dot or a minus
        // sign.
        Pattern allowed = Pattern.compile("[^0-9.-]");
        CharSequence cleaned = allowed.matcher(value.replace(',', '.')).replaceAll("");
        CharSequence $this$parseFloat = cleaned;
        // Text that still fails to parse after cleaning, such as "1.2.3", "-" or an empty string,
        // gives null, and the reading is dropped.
        Float parsedValue = kotlin.text.StringsKt.toFloatOrNull($this$parseFloat.toString());
        if (parsedValue != null) {
            float yValue = parsedValue.floatValue();
            TextView textView = this.valueViews.get(pidKey);
            if (textView != null) {
                // The value view shows the raw input with its unit, while the chart gets only the
                // cleaned number.
                textView.setText(value);
            }
            LineChart lineChart = this.charts.get(pidKey);
            if (lineChart != null) {
                LineChart lineChart2 = lineChart;
                LineData it = lineChart2.getData();
                // If the chart has no data, no point is added and the counter does not advance,
                // though the value text was already set above.
                if (it == null) {
                    return;
                }
                ILineDataSet it2 = it.getDataSetByIndex(0);
                // Only the first data set is read.
                LineDataSet $this$addEntryGraph$lambda$7 = it2 instanceof LineDataSet ? (LineDataSet) it2 : null;
                // no line data set yet: create and style one
                if ($this$addEntryGraph$lambda$7 == null) {
                    LineDataSet it3 = new LineDataSet(null, "Data");
                    it3.setAxisDependency(YAxis.AxisDependency.LEFT);
                    it3.setColor(Color.parseColor("#007BFF"));
                    it3.setCircleColor(Color.parseColor("#007BFF"));
                    it3.setLineWidth(2.0f);
                    it3.setCircleRadius(3.0f);
                    Color.parseColor("#007BFF");
                    it3.setHighLightColor(Color.rgb(244, 117, 117));
                    it3.setValueTextColor(0);
                    it3.setValueTextSize(9.0f);
                    it3.setDrawValues(false);
                    it.addDataSet(it3);
                }
                LinkedHashMap<String, Integer> linkedHashMap = this.pidCounters;
                // x comes from the counter. For example, the third reading for a key gets x = 2,
                // and the counter becomes 3.
                int xValue = ((Number) linkedHashMap.getOrDefault(pidKey, 0)).intValue();
                Entry entry = new Entry(xValue, yValue);
                it.addEntry(entry, 0);
                this.pidCounters.put(pidKey, Integer.valueOf(xValue + 1));
                // The data and the chart are both told about the new entry before the visible
                // range is set, so bounds such as getXMax include the new point.
                it.notifyDataChanged();
                lineChart2.notifyDataSetChanged();
                // Limits the window to 50 x units, which is roughly the last 50 readings once the
                // view moves to the end.
                lineChart2.setVisibleXRangeMaximum(50.0f);
                float xMax = it.getXMax();
                // move the viewport to the newest entry, now or once the chart has a size
                lineChart2.moveViewToX(xMax);
            }
        }
    }
}
