/*
 * Mutable holder for one chart highlight: data values, pixel position, data set index and axis,
 * printed with a fixed stack index of -1.
 */
package app.chart;

public final class ChartHighlight {
    public int dataSetIndex;
    public float xPixel;
    public float xValue;
    public float yPixel;
    public float yValue;
    public int axis;

    @Override
    public final String toString() {
        return "Highlight, x: " + this.xValue + ", y: " + this.yValue + ", dataSetIndex: " + this.dataSetIndex + ", stackIndex (only stacked barentry): -1";
    }
}
