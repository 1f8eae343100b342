package com.cyrivex.cooler.master.pro.android.cooler.Animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 0-100 gauge drawn as an open arc of 270 degrees. The done part is drawn in the finished stroke
 * colour over the grey track.
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int progress = 0;
    private int finishedStrokeColor = Color.rgb(67, 160, 71);
    private int unfinishedStrokeColor = Color.LTGRAY;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The gap of the arc is at the bottom.
        float startAngle = 90 + (360 - ARC_ANGLE) / 2;
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, startAngle, ARC_ANGLE, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(oval, startAngle, ARC_ANGLE * progress / 100f, false, paint);
    }
}
