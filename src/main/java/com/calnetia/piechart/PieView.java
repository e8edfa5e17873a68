package com.calnetia.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The dashboard's pie of the job counts, drawn as the widget draws it: a flat oval (250 x 80) over
 * a 20 deep rim in darker shades, slices in the order open (red), received (blue), sent (green),
 * reject (yellow), clockwise from three o'clock. Nothing is drawn while every count is zero.
 */
public class PieView extends View {

    /**
     * The index order matches counts in onDraw, so COLORS, RIM_COLORS and counts must change
     * together.
     */
    private static final int[] COLORS = {
            Color.argb(255, 255, 68, 68),
            Color.argb(255, 21, 125, 236),
            Color.argb(255, 10, 240, 0),
            Color.argb(255, 255, 204, 0)};
    private static final int[] RIM_COLORS = {
            Color.argb(255, 204, 0, 0),
            Color.argb(255, 0, 153, 204),
            Color.argb(255, 102, 153, 0),
            Color.argb(255, 255, 136, 0)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieModel pieModel;

    public PieView(Context context) {
        super(context);
    }

    public void setPieModel(PieModel pieModel) {
        this.pieModel = pieModel;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 250 x 100 dp unless the parent fixes or caps the size. For example, at density
        // 2 that is 500 x 200 pixels.
        setMeasuredDimension(resolveSize((int) (250 * density), widthMeasureSpec), resolveSize((int) (100 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieModel == null) {
            return;
        }
        int[] counts = {pieModel.getOpen(), pieModel.getReceived(), pieModel.getSent(), pieModel.getReject()};
        // total is a float, so the sweeps below divide as floats rather than integers.
        float total = counts[0] + counts[1] + counts[2] + counts[3];
        // Returning here keeps a zero total out of the division and avoids NaN sweeps.
        if (total == 0) {
            return;
        }
        // The rim is a fifth of the height. For example, a height of 100 gives a rim 20 deep, and
        // the top oval is then 80 high.
        float rim = getHeight() / 5f;
        // Only the lower half (0 to 180 degrees) of the rim shows under the pie.
        for (float offset = rim; offset > 0; offset--) {
            // Each pass draws the oval shifted down by offset, from the deepest layer up to 1. The
            // stacked layers form the rim.
            oval.set(0, offset, getWidth(), getHeight() - rim + offset);
            float start = 0;
            for (int i = 0; i < counts.length; i++) {
                // For example, counts 1, 1, 2, 0 give a total of 4 and sweeps of 90, 90, 180 and 0
                // degrees.
                float sweep = counts[i] * 360f / total;
                // Slices that start at 180 degrees or later would be hidden under the face, so
                // they are skipped.
                if (start < 180 && sweep > 0) {
                    paint.setColor(RIM_COLORS[i]);
                    // A slice that crosses 180 degrees is cut at 180.
                    canvas.drawArc(oval, start, Math.min(sweep, 180 - start), true, paint);
                }
                start += sweep;
            }
        }
        // The face is drawn last so that it covers the upper part of every rim layer.
        oval.set(0, 0, getWidth(), getHeight() - rim);
        float start = 0;
        for (int i = 0; i < counts.length; i++) {
            float sweep = counts[i] * 360f / total;
            paint.setColor(COLORS[i]);
            // A zero count gives a zero sweep and leaves no visible slice.
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
