// Stand-in for SpeedView's com.github.anastr.speedviewlib.AwesomeSpeedometer (library not served by any registry):
// the Gauge dial with ten ticks and a needle pointing at the current speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class AwesomeSpeedometer extends Gauge {
    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = dial.centerX(), cy = dial.centerY(), r = dial.width() / 2f;
        paint.setStrokeWidth(r / 40f);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i <= 10; i++) {
            double t = Math.toRadians(135 + 27 * i);
            canvas.drawLine(cx + (float) (0.85 * r * Math.cos(t)), cy + (float) (0.85 * r * Math.sin(t)), cx + (float) (0.95 * r * Math.cos(t)), cy + (float) (0.95 * r * Math.sin(t)), paint);
        }
        double a = Math.toRadians(speedAngle());
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) (0.8 * r * Math.cos(a)), cy + (float) (0.8 * r * Math.sin(a)), paint);
    }
}
