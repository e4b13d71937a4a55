/*
 * Highlighter for a LineChart that keeps its highlights in a raw list and measures how close any
 * of them lies vertically to a pixel value on one axis.
 */
package app.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.IHighlighter;

import java.util.ArrayList;

public final class ChartHighlighter implements IHighlighter {
    public LineChart chart;
    /**
     * Raw list, and minDistance casts every element to ChartHighlight, so an element of another
     * type fails with ClassCastException.
     */
    public ArrayList highlights;

    // Smallest vertical pixel distance to val among the highlights on the given axis.
    public static float minDistance(ArrayList highlights, float val, int axis) {
        // Stays Float.MAX_VALUE when the list is empty or no entry matches the axis.
        float closest = Float.MAX_VALUE;
        for (int i = 0; i < highlights.size(); i++) {
            ChartHighlight chartHighlight = (ChartHighlight) highlights.get(i);
            if (chartHighlight.axis == axis) {
                float distance = Math.abs(chartHighlight.yPixel - val);
                if (distance < closest) {
                    closest = distance;
                }
            }
        }
        return closest;
    }
}
