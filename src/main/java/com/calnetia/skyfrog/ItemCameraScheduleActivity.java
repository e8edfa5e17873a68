package com.calnetia.skyfrog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.calnetia.utils.ConstanstURL;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes one photo with the camera app for a scheduled job's screen. "CAMERA_TYPE" names the
 * preference file that the caller reads the photo from: "filename" (a file in ConstanstURL.pathIMG),
 * "filepath" and "takephoto" ("N" until the caller has processed it). A cancelled photo clears
 * "filepath". Returns the camera's result code.
 */
public class ItemCameraScheduleActivity extends AppCompatActivity {

    private static final int TAKE_PICTURE = 1;
    private String cameraType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraType = getIntent().getStringExtra("CAMERA_TYPE");
        if (savedInstanceState != null) return;
        try {
            File storageDir = new File(ConstanstURL.pathIMG);
            storageDir.mkdirs();
            String filename = cameraType + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
            File photo = new File(storageDir, filename);
            SharedPreferences.Editor editor = getSharedPreferences(cameraType, Context.MODE_PRIVATE).edit();
            editor.putString("filename", filename);
            editor.putString("filepath", photo.getAbsolutePath());
            editor.putString("takephoto", "N");
            editor.commit();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.calnetia.pod.provider", photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, TAKE_PICTURE);
        } catch (Exception e) {
            Toast.makeText(this, "No Application Available to Take Photo", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PICTURE) return;
        if (resultCode != RESULT_OK) {
            SharedPreferences.Editor editor = getSharedPreferences(cameraType, Context.MODE_PRIVATE).edit();
            editor.putString("filepath", "");
            editor.putString("takephoto", "N");
            editor.commit();
        }
        setResult(resultCode);
        finish();
    }
}
