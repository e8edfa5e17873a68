/*
 * Draws a filled yellow dot of radius 10 at each point passed to setPoints, on top of whatever the
 * view itself renders. setPoints stores the array and calls invalidate, so the next draw pass
 * picks the points up.
 */
package com.calnetia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class PointsOverlayView extends View {
    private Paint paint;
    PointF[] points;

    public PointsOverlayView(Context context) {
        super(context);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors route here, so the paint exists before any draw call.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(PointF[] points){
        this.points = points;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first, so the dots land above the background and content; coordinates
        // are used as given, in this view's canvas units.
        super.draw(canvas);

        if(points != null){
            for (PointF point: points) {
                canvas.drawCircle(point.x,point.y,10,paint);
            }
        }
    }
}
