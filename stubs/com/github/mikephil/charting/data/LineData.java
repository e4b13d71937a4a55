// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (library not served by any registry).
package com.github.mikephil.charting.data;

import android.util.Log;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    private float yMax = -Float.MAX_VALUE;
    private float yMin = Float.MAX_VALUE;
    private float xMax = -Float.MAX_VALUE;
    private float xMin = Float.MAX_VALUE;

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /**
     * A null set throws here, unlike MPAndroidChart, which ignores it.
     */
    public void addDataSet(LineDataSet set) {
        for (Entry e : set.getValues()) {
            calcMinMax(e);
        }
        dataSets.add(set);
    }

    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < dataSets.size()) {
            if (dataSets.get(dataSetIndex).addEntry(e)) {
                calcMinMax(e);
            }
        } else {
            Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
        }
    }

    /** Recomputes the bounds from every entry of every set. */
    public void notifyDataChanged() {
        yMax = xMax = -Float.MAX_VALUE;
        yMin = xMin = Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getValues()) {
                calcMinMax(e);
            }
        }
    }

    private void calcMinMax(Entry e) {
        yMax = Math.max(yMax, e.getY());
        yMin = Math.min(yMin, e.getY());
        xMax = Math.max(xMax, e.getX());
        xMin = Math.min(xMin, e.getX());
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }
}
