package com.calnetia.skyfrog;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.adapter.GetHubListAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Transaction_Language;
import com.calnetia.model.GPSTracker;
import com.calnetia.model.GetHubAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Opened after a multi-leg job ("JOB_ID") is signed, to choose the hub that the next leg starts
 * from: the device's points, nearest first (distance in km from the handheld's position, 0 while
 * none is known). Choosing one starts navigation to it. With "isCanceled" = "1" the choice may be
 * skipped with Back.
 */
public class HubList extends AppCompatActivity {

    private final ArrayList<GetHubAdapter> hubs = new ArrayList<>();
    private boolean cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_list);

        cancelable = "1".equals(getIntent().getStringExtra("isCanceled"));
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(cancelable);
        getSupportActionBar().setTitle(new Transaction_Language(this).getHubBar());
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("JOB_ID"));

        Location here = new GPSTracker(this).getLocation();
        Cursor c = getContentResolver().query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                double lat = parse(c.getString(c.getColumnIndex("Lat")));
                double lng = parse(c.getString(c.getColumnIndex("Lng")));
                double distance = 0;
                if (here != null) {
                    float[] result = new float[1];
                    Location.distanceBetween(here.getLatitude(), here.getLongitude(), lat, lng, result);
                    distance = result[0] / 1000;
                }
                hubs.add(new GetHubAdapter(c.getString(c.getColumnIndex("PointID")), c.getString(c.getColumnIndex("PointName")),
                        lat, lng, "", c.getString(c.getColumnIndex("Address")), distance));
            }
            c.close();
        }
        Collections.sort(hubs, new Comparator<GetHubAdapter>() {
            @Override
            public int compare(GetHubAdapter a, GetHubAdapter b) {
                return Double.compare(a.getDistance(), b.getDistance());
            }
        });

        ListView listView = findViewById(R.id.list_hub);
        listView.setAdapter(new GetHubListAdapter(this, R.layout.gethub_adapter_view_layout, hubs));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetHubAdapter hub = hubs.get(position);
                Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + hub.getLatH() + "," + hub.getLngH()));
                if (navigation.resolveActivity(getPackageManager()) != null) {
                    startActivity(navigation);
                } else {
                    Toast.makeText(HubList.this, hub.getNameH(), Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        if (cancelable) super.onBackPressed();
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
