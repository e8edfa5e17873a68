package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.fragment.ListviewLoadFragment;
import com.calnetia.fragment.ListviewPointFragment;

/**
 * Hosts the jobs of one group in content_frame below the app_bar toolbar: the jobs of a load
 * (extra "LoadID", from LoadFragment) or of a point (extras "status" B/R and "POI", from
 * PointFragment).
 */
public class MainPointActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_point);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Fragment fragment = intent.hasExtra("LoadID")
                    ? ListviewLoadFragment.newInstance(intent.getStringExtra("LoadID"))
                    : ListviewPointFragment.newInstance(intent.getStringExtra("status"), intent.getStringExtra("POI"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
