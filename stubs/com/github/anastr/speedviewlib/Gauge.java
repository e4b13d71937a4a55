// Stand-in for SpeedView's com.github.anastr.speedviewlib.Gauge (library not served by any registry):
// a View that draws a 270-degree dial, the arc up to its current speed, and the speed with its unit.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class Gauge extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF dial = new RectF();
    protected float minSpeed = 0f;
    protected float maxSpeed = 100f;
    protected String unit = "Km/h";
    private float speed;
    private int speedTextColor = Color.BLACK;
    private ValueAnimator animator;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getSpeed() {
        return speed;
    }

    /** Sets the speed at once, without animation. */
    public void setSpeedAt(float speed) {
        if (animator != null) {
            animator.cancel();
        }
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
        invalidate();
    }

    /** Moves the speed to the given value in 2 s. */
    public void speedTo(float speed) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.speed, Math.max(minSpeed, Math.min(maxSpeed, speed)));
        animator.setDuration(2000);
        animator.addUpdateListener(a -> {
            this.speed = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public int getSpeedTextColor() {
        return speedTextColor;
    }

    public void setSpeedTextColor(int color) {
        speedTextColor = color;
        invalidate();
    }

    /** Angle in degrees of the current speed on the dial, which runs from 135 to 405 degrees. */
    protected float speedAngle() {
        return 135f + 270f * (speed - minSpeed) / (maxSpeed - minSpeed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = 12 * d;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f - stroke;
        dial.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(dial, 135f, 270f, false, paint);
        paint.setColor(Color.rgb(0, 188, 212));
        canvas.drawArc(dial, 135f, speedAngle() - 135f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(speedTextColor);
        paint.setTextSize(size / 6f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + size / 12f, paint);
        paint.setTextSize(size / 14f);
        canvas.drawText(unit, cx, cy + size / 4f, paint);
    }
}
