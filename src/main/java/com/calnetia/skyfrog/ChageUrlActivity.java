/*
 * Shows a screen whose single button opens a separate installed app by package name, with a
 * toolbar back arrow that closes the screen.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;

public class ChageUrlActivity extends AppCompatActivity {
    private Toolbar toolbar;
    Button btn_start_config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_url);
        initID();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initID(){
        btn_start_config = (Button) findViewById(R.id.btn_start_config);
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("อัพเดท URL");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn_start_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launchable activity, in which case the tap does nothing.
                Intent i = getPackageManager().getLaunchIntentForPackage("com.calnetia.trakingonservice");
                if (i != null) startActivity(i);
            }
        });


    }
}
