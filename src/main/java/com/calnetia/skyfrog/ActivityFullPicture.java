/*
 * Shows one picture full screen: the toolbar's up button closes the screen, and the image named by
 * the "urlImage" extra is loaded with Glide into the view.
 */
package com.calnetia.skyfrog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.calnetia.R;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.Utils;

public class ActivityFullPicture extends AppCompatActivity {
    String urlImage;
    ImageView full_image;

    private Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_picture);

        toolbar = findViewById(R.id.app_bar);
        full_image = findViewById(R.id.full_image);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("รูปภาพ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends this activity and returns to the previous screen.
                finish();
            }
        });


        urlImage = getIntent().getStringExtra("urlImage");
        // The URL is the base address followed directly by the company ID, then "/pictures/" and
        // the extra; a missing extra is appended as the text "null". Glide uses the application
        // context here, so the load is tied to the application rather than to this activity.
        Glide.with(getApplicationContext()).load(DeviceUtils.getInstance().getKEY_BASE_SKYFROG() + Utils.getCompID(getApplicationContext()) + "/pictures/" + urlImage).into(full_image);
    }
}
