// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served by any registry):
// a View that scales the entries of its LineData into itself and draws each data set's line in its colour,
// showing at most the visible x range, moved with moveViewToX. Touch, drag and zoom are not handled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled, dragEnabled, scaleEnabled, pinchZoom, drawGridBackground;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX = -Float.MAX_VALUE;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The description and the legend are never drawn by this stub's onDraw, unlike the library,
     * which draws both while they are enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Touch, drag, scale and pinch-zoom flags are only stored and never read in this stub, unlike
     * the library's chart, which uses them for its gestures.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the left side of the viewport to xValue (kept within the data, as far as the range allows). */
    public void moveViewToX(float xValue) {
        viewX = xValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, while the library's chart shows its no-data text.
        if (data == null || data.getXMin() > data.getXMax()) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        float textSize = 10 * d;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? 36 * d : 8 * d);
        // The right axis only reserves a margin in this stub; its labels are never drawn, unlike
        // the library, which labels an enabled right axis.
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 36 * d : 8 * d);
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = getPaddingTop() + (xAxis.isEnabled() && xTop ? 16 * d : 8 * d);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() && !xTop ? 16 * d : 8 * d);
        if (right <= left || bottom <= top) {
            return;
        }
        float range = Math.min(visibleXRangeMaximum, data.getXMax() - data.getXMin());
        float lowX = Math.max(data.getXMin(), Math.min(viewX, data.getXMax() - range));
        float highX = range > 0 ? lowX + range : lowX + 1;
        float yMin = data.getYMin();
        float yMax = data.getYMax() > yMin ? data.getYMax() : yMin + 1;
        float sx = (right - left) / (highX - lowX);
        float sy = (bottom - top) / (yMax - yMin);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setTextSize(textSize);
        paint.setStrokeWidth(d);
        for (int i = 0; i <= 4; i++) {
            paint.setColor(0xFFCCCCCC);
            float gy = top + (bottom - top) * i / 4;
            float gx = left + (right - left) * i / 4;
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, gy, right, gy, paint);
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(gx, top, gx, bottom, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(yMax - (yMax - yMin) * i / 4), left - 4 * d, gy + textSize / 3, paint);
            }
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(lowX + (highX - lowX) * i / 4), gx, xTop ? top - 4 * d : bottom + textSize + 2 * d, paint);
            }
        }

        canvas.save();
        canvas.clipRect(left, top - 8 * d, right, bottom + 8 * d);
        Path path = new Path();
        for (LineDataSet set : data.getDataSets()) {
            path.reset();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float px = left + (e.getX() - lowX) * sx;
                // Every set is scaled against one shared y range, so a set's axis dependency is
                // ignored, unlike the library, which plots sets set to RIGHT against the right
                // axis.
                float py = bottom - (e.getY() - yMin) * sy;
                if (first) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.getValueTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getValues()) {
                if (e.getX() < lowX || e.getX() > highX) {
                    continue;
                }
                float px = left + (e.getX() - lowX) * sx;
                float py = bottom - (e.getY() - yMin) * sy;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius(), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(label(e.getY()), px, py - set.getCircleRadius() - 2 * d, paint);
                }
            }
        }
        canvas.restore();
    }

    private static String label(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }
}
