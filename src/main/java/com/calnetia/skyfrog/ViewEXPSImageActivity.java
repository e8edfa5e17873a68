package com.calnetia.skyfrog;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.calnetia.R;

import java.io.File;

/**
 * Shows the photo of one expense row full screen. "PATH" is the photo's file on the handheld, or,
 * with "IS_IMAGE_NETWORK" true, the address the server gave for it. "JOBID" is the job the expense
 * belongs to, shown as the title.
 */
public class ViewEXPSImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_picture);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("JOBID"));

        ImageView image = findViewById(R.id.full_image);
        String path = getIntent().getStringExtra("PATH");
        // With the network flag the path goes to Glide as an address string; otherwise it is
        // wrapped in a File so Glide reads it from local storage.
        if (getIntent().getBooleanExtra("IS_IMAGE_NETWORK", false)) {
            Glide.with(this).load(path).into(image);
        } else {
            Glide.with(this).load(new File(path)).into(image);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen, going back to whichever screen opened
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
