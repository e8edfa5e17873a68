package com.calnetia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnetia.utils.ConstanstURL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The signature pad: the finger draws black strokes on white. isSign turns true with the first
 * stroke and false on clear(); the sign managers refuse to save while it is false.
 */
public class SignatureView extends View {

    public boolean isSign = false;
    public String signImageName = "";

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 5 dp: 5 px at density 1 and 15 px at density 3, so strokes look the same on any screen.
        paint.setStrokeWidth(5f * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pad sits in a scrolling screen: strokes must not scroll it.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A new sub-path, so separate strokes are not joined by a line.
                path.moveTo(x, y);
                // Returning true on down is what brings the following move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Set on move and on lift, so even a single tap counts as signed.
                isSign = true;
                invalidate();
                return true;
            default:
                // Cancel and other actions are left unconsumed and draw nothing.
                return false;
        }
    }

    /** Wipes the strokes; the pad counts as not signed again. */
    public void clear() {
        path.reset();
        isSign = false;
        invalidate();
    }

    /** Writes the pad as a JPEG named fileName into ConstanstURL.pathIMG and keeps the name. */
    public void convertToJPEGFile(String fileName) throws IOException {
        // A pad not yet laid out measures 0, which createBitmap refuses, hence at least 1 × 1.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap is transparent, and JPEG has no alpha. White is painted first, or the
        // background would come out black.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        File dir = new File(ConstanstURL.pathIMG);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // If mkdirs failed, opening the file throws IOException here.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        // Set only after the file is written, so a failed write keeps the previous name.
        signImageName = fileName;
    }
}
