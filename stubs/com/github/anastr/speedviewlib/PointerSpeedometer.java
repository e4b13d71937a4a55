// Stand-in for SpeedView's com.github.anastr.speedviewlib.PointerSpeedometer (library not served by any registry):
// the Gauge dial with a round pointer at the current speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class PointerSpeedometer extends Gauge {
    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double a = Math.toRadians(speedAngle());
        float r = dial.width() / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(dial.centerX() + (float) (r * Math.cos(a)), dial.centerY() + (float) (r * Math.sin(a)), paint.getStrokeWidth() * 0.6f, paint);
    }
}
