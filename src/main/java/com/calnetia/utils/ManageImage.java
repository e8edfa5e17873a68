/*
 * Scales a captured bitmap to fixed dimensions chosen from the EXIF orientation of the source
 * file, rotates it when EXIF asks, and saves it as JPEG at ConstanstURL.pathIMG plus the file
 * name. ResizeImage returns the saved path, or an empty string on any failure after showing a
 * toast. The bitmap is recycled and cleared after saving, so each instance can resize only once.
 */
package com.calnetia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.calnetia.model.QualityImage;

import java.io.File;
import java.io.FileOutputStream;

public class ManageImage {
    public Context mContext;
    public String filename;
    public Bitmap bitmap;
    public Uri uri;
    /**
     * Defaults of 640x480 apply unless the quality setting is 100, in which case ResizeImage
     * overwrites these fields with 800x600.
     */
    public int longEdge = 640;
    public int shortEdge = 480;
    public String pathImage;

    public ManageImage(Bitmap bitmap, String pathImage, String fileName) {
        mContext = Contextor.getInstance().getContext();
        this.bitmap = bitmap;
        this.pathImage = pathImage;
        this.filename = fileName;
    }

    public String getFilename() {
        return filename;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public Uri getUri() {
        return uri;
    }
    public String getPathImage() {
        return pathImage;
    }

    public String ResizeImage() {
        String _path = "";
        try {
            ExifInterface exif = new ExifInterface(pathImage);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            QualityImage qualityImage = new QualityImage(mContext);
            if(qualityImage.getItemQuality() == 100){
                // full quality uses 800x600
                longEdge = 800;
                shortEdge = 600;
            }

            // EXIF 0 (undefined) or 1 (normal): the output keeps the bitmap's own shape, so a
            // 3000x4000 portrait bitmap becomes 480x640 at default size.
            if(exifOrientation == 0 || exifOrientation ==1){
                if(w>h){
                    bitmap = Bitmap.createScaledBitmap(bitmap, longEdge, shortEdge, false);
                }else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, shortEdge, longEdge, false);
                }
            }else{
                // Any other orientation is first scaled to the landscape size longEdge x
                // shortEdge, ignoring the bitmap's shape; flip orientations are only scaled.
                bitmap = Bitmap.createScaledBitmap(bitmap, longEdge, shortEdge, false);
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    Matrix matrix = new Matrix();

                    matrix.postRotate(90);

                    // The source rectangle covers the whole scaled bitmap; a 90 degree rotation
                    // turns 640x480 into a 480x640 result.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, longEdge, shortEdge, matrix, true);
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    Matrix matrix = new Matrix();

                    matrix.postRotate(180);

                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, longEdge, shortEdge, matrix, true);
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    Matrix matrix = new Matrix();

                    matrix.postRotate(270);

                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, longEdge, shortEdge, matrix, true);
                }
            }

            // The directory and name are joined without a separator, so pathIMG must already end
            // with one.
            File f = new File(ConstanstURL.pathIMG + filename);
            FileOutputStream out = new FileOutputStream(f);

            QualityImage img = new QualityImage(mContext);
            // The same quality setting that chose the dimensions is used as the JPEG quality, from
            // 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, img.getItemQuality(), out);
            _path = f.getPath();

            out.flush();
            out.close();
            // Recycled and nulled after saving; a second call on the same instance fails at
            // getWidth, is caught, and returns an empty string.
            bitmap.recycle();
            bitmap = null;

        } catch (Exception e) {
            Log.e("skyfrog", e.getLocalizedMessage() + "sd");
            Log.e("skyfrog", e.getMessage());
            Toast.makeText(mContext, "Failed to load", Toast.LENGTH_SHORT).show();
        }

        return _path;
    }
}
