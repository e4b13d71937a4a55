package app.obd3;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.garrinia.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Adapter with one line chart per PID; charts, value views and per-PID sample counters are keyed
 * by PidInfo.getKey().
 */
public final class PidChartAdapter extends z0.E_2 {

    public final ArrayList<PidInfo> items;
    public final LinkedHashMap<String, LineChart> charts = new LinkedHashMap<String, LineChart>();
    public final LinkedHashMap<String, TextView> valueViews = new LinkedHashMap<String, TextView>();
    /**
     * Next x position per PID key; it starts at 0 and grows by one for each value that parses.
     */
    public final LinkedHashMap<String, Integer> pidCounters = new LinkedHashMap<String, Integer>();

    public PidChartAdapter(ArrayList<PidInfo> pidList) {
        this.items = pidList;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void d(z0.b0_2 holder, int position) {
        ArrayList<PidInfo> arrayList = this.items;
        ChartViewHolder viewHolder = (ChartViewHolder) holder;
        PidInfo pidInfo = arrayList.get(position);
        PidInfo pid = pidInfo;
        String key = pid.getKey();
        TextView textView = viewHolder.titleView;
        String $this$with = pid.name;
        textView.setText($this$with);
        viewHolder.unitView.setText(pid.unit);
        this.charts.put(key, viewHolder.chart);
        this.valueViews.put(key, viewHolder.valueView);
        viewHolder.chart.getDescription().a = false;
        viewHolder.chart.setTouchEnabled(true);
        viewHolder.chart.setDragEnabled(true);
        viewHolder.chart.setScaleEnabled(true);
        viewHolder.chart.setDrawGridBackground(false);
        viewHolder.chart.setPinchZoom(true);
        y1.b_2 lineData2 = new y1.d_2();
        // Bounds start at the float extremes inverted, with max at the lowest float and min at the
        // highest, so the first entry sets both.
        lineData2.a = -3.4028235E+38f;
        lineData2.b = Float.MAX_VALUE;
        lineData2.c = -3.4028235E+38f;
        lineData2.d = Float.MAX_VALUE;
        lineData2.e = -3.4028235E+38f;
        lineData2.f = Float.MAX_VALUE;
        lineData2.g = -3.4028235E+38f;
        lineData2.h = Float.MAX_VALUE;
        lineData2.i = new ArrayList<>();
        viewHolder.chart.setData(lineData2);
        LineChart charView = viewHolder.chart;
        x1.g_2 xAxis = charView.getXAxis();
        xAxis.x = 2;
        xAxis.o = false;
        // -12303292 is the packed ARGB int of Color.DKGRAY.
        xAxis.e = -12303292;
        x1.h_2 axisLeft = viewHolder.chart.getAxisLeft();
        axisLeft.e = -12303292;
        axisLeft.o = true;
        viewHolder.chart.getAxisRight().a = false;
        viewHolder.chart.getLegend().a = false;
    }

    @Override
    public final z0.b0_2 e(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pid_chart, parent, false);
        return new ChartViewHolder(view);
    }

    /**
     * Strips every character except digits, '.' and '-', then parses what is left; if parsing
     * gives null, neither the text nor the chart changes. For example "12.5 g" becomes "12.5".
     */
    public final void appendValue(String pidKey, String value) {
        Pattern allowed = Pattern.compile("[^0-9.-]");
        CharSequence cleaned = allowed.matcher(value).replaceAll("");
        CharSequence $this$parseFloat = cleaned;
        Float parsedValue = n4.u_2.I0($this$parseFloat.toString());
        if (parsedValue != null) {
            float yValue = parsedValue.floatValue();
            TextView textView = this.valueViews.get(pidKey);
            if (textView != null) {
                // The label shows the raw string including its unit, and the chart gets only the
                // parsed number.
                textView.setText(value);
            }
            LineChart lineChart = this.charts.get(pidKey);
            if (lineChart != null) {
                LineChart lineChart2 = lineChart;
                y1.b_2 it = (y1.d_2) lineChart2.getData();
                if (it == null) {
                    // Returns without moving the counter when the chart has no data yet.
                    return;
                }
                C1.b_2 it2 = it.c(0);
                y1.e_2 $this$addEntryGraph$lambda$7 = it2 instanceof y1.e_2 ? (y1.e_2) it2 : null;
                ArrayList sets = it.i;
                // no line data set yet: create and style one
                if ($this$addEntryGraph$lambda$7 == null) {
                    y1.e_2 it3 = new y1.e_2();
                    it3.a = null;
                    it3.b = null;
                    it3.c = "DataSet";
                    it3.d = 1;
                    it3.e = true;
                    it3.g = 3;
                    it3.h = Float.NaN;
                    it3.i = Float.NaN;
                    it3.j = true;
                    it3.k = true;
                    it3.l = new G1.c_2(0);
                    it3.m = 17.0f;
                    it3.n = true;
                    it3.a = new ArrayList();
                    it3.b = new ArrayList();
                    it3.a.add(Integer.valueOf(Color.rgb(140, 234, 255)));
                    it3.b.add(-16777216);
                    it3.c = "Data";
                    it3.p = -3.4028235E+38f;
                    it3.q = Float.MAX_VALUE;
                    it3.r = -3.4028235E+38f;
                    it3.s = Float.MAX_VALUE;
                    it3.o = null;
                    it3.o = new ArrayList();
                    // Always false here, because the list was just created; the loop would only
                    // recompute bounds from existing entries.
                    if (!it3.o.isEmpty()) {
                        it3.p = -3.4028235E+38f;
                        it3.q = Float.MAX_VALUE;
                        it3.r = -3.4028235E+38f;
                        it3.s = Float.MAX_VALUE;
                        List<y1.c_2> $this$forEach$iv = it3.o;
                        for (y1.c_2 it4 : $this$forEach$iv) {
                            if (it4 != null) {
                                if (it4.k < it3.s) {
                                    it3.s = it4.k;
                                }
                                if (it4.k > it3.r) {
                                    it3.r = it4.k;
                                }
                                if (it4.i < it3.q) {
                                    it3.q = it4.i;
                                }
                                if (it4.i > it3.p) {
                                    it3.p = it4.i;
                                }
                            }
                        }
                    }
                    it3.t = Color.rgb(255, 187, 115);
                    it3.u = true;
                    it3.v = true;
                    it3.w = 0.5f;
                    it3.w = G1.f_2.c(0.5f);
                    int parseColor = Color.rgb(140, 234, 255);
                    it3.x = 2.5f;
                    it3.y = 1;
                    it3.z = null;
                    it3.A = -1;
                    it3.B = 8.0f;
                    it3.C = 4.0f;
                    it3.D = 0.2f;
                    it3.E = true;
                    it3.F = true;
                    it3.z = new ArrayList();
                    it3.z.clear();
                    it3.z.add(Integer.valueOf(parseColor));
                    it3.d = 1;
                    parseColor = Color.parseColor("#007BFF");
                    if (it3.a == null) {
                        it3.a = new ArrayList();
                    }
                    it3.a.clear();
                    it3.a.add(Integer.valueOf(parseColor));
                    parseColor = Color.parseColor("#007BFF");
                    if (it3.z == null) {
                        it3.z = new ArrayList();
                    }
                    it3.z.clear();
                    it3.z.add(Integer.valueOf(parseColor));
                    it3.x = G1.f_2.c(2.0f);
                    it3.B = G1.f_2.c(3.0f);
                    Color.parseColor("#007BFF");
                    it3.t = Color.rgb(244, 117, 117);
                    it3.b.clear();
                    it3.b.add(0);
                    it3.m = G1.f_2.c(9.0f);
                    it3.j = false;
                    // Registers the set with the chart data and also appends it to the list read
                    // below, which feeds the sets.size() check.
                    it.b(it3);
                    sets.add(it3);
                }
                LinkedHashMap<String, Integer> linkedHashMap = this.pidCounters;
                // When no counter exists yet, the x value is 0, so samples are plotted at 0, 1, 2
                // and so on per PID.
                int xValue = ((Number) linkedHashMap.getOrDefault(pidKey, 0)).intValue();
                y1.c_2 entry = new y1.c_2();
                entry.j = null;
                entry.i = yValue;
                entry.k = xValue;
                if (sets.size() > 0) {
                    y1.e_2 dataSet = (y1.e_2) sets.get(0);
                    List<y1.c_2> values = dataSet.o != null ? dataSet.o : new ArrayList<y1.c_2>();
                    // Widens the set's own x and y bounds before the entry is stored, with no full
                    // rescan.
                    if (entry.k < dataSet.s) {
                        dataSet.s = entry.k;
                    }
                    if (entry.k > dataSet.r) {
                        dataSet.r = entry.k;
                    }
                    if (entry.i < dataSet.q) {
                        dataSet.q = entry.i;
                    }
                    if (entry.i > dataSet.p) {
                        dataSet.p = entry.i;
                    }
                    if (values.add(entry)) {
                        int axisDependency = dataSet.d;
                        // Widens the chart-wide bounds, then the left or right axis bounds
                        // depending on the set's axis dependency, where 1 selects the e and f
                        // pair.
                        if (it.a < entry.i) {
                            it.a = entry.i;
                        }
                        if (it.b > entry.i) {
                            it.b = entry.i;
                        }
                        if (it.c < xValue) {
                            it.c = (float) xValue;
                        }
                        if (it.d > xValue) {
                            it.d = (float) xValue;
                        }
                        if (axisDependency == 1) {
                            if (it.e < entry.i) {
                                it.e = entry.i;
                            }
                            if (it.f > entry.i) {
                                it.f = entry.i;
                            }
                        } else {
                            if (it.g < entry.i) {
                                it.g = entry.i;
                            }
                            if (it.h > entry.i) {
                                it.h = entry.i;
                            }
                        }
                    }
                } else {
                    Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
                }
                // The counter advances even when no set exists and the entry was dropped, which
                // leaves a gap in x.
                this.pidCounters.put(pidKey, Integer.valueOf(xValue + 1));
                it.a();
                lineChart2.d();
                // Shows at most 50 samples at a time; older points scroll out of view and are not
                // deleted.
                lineChart2.setVisibleXRangeMaximum(50.0f);
                float xMax = it.d();
                // move the viewport to the newest entry, now or once the chart has a size
                n.c1_2 manager = lineChart2.h0;
                D1.b_2 centerViewJob = (D1.a_2) D1.a_2.o.b();
                D1.b_2 job = centerViewJob;
                G1.g_2 trans = lineChart2.z;
                job.k = trans;
                job.l = xMax;
                job.m = manager;
                job.n = lineChart2;
                // Posts the job now if the viewport already has a size; otherwise it is queued to
                // run once the chart is laid out.
                if (trans.d > 0.0f && trans.c > 0.0f) {
                    lineChart2.post(job);
                    return;
                }
                lineChart2.I.add(job);
            }
        }
    }
}
