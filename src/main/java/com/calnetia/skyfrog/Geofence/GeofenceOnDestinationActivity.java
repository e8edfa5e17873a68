package com.calnetia.skyfrog.Geofence;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.Icon_language;
import com.calnetia.model.GPSTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Map check-in: the jobs of "JOBS" (ArrayList of job ids) whose point asks for a check-in on the
 * spot (MapCheckInStatus 'Y') may be checked in only inside the point's radius. The screen shows
 * each job's point, its radius and the distance from the handheld's position (the location
 * service, else the tracking row), and enables Checkin only when every job is inside. Checkin
 * returns RESULT_OK with "action" = "checkin" and the same "JOBS"; the caller then records the
 * check-in. Back returns RESULT_CANCELED with no data.
 */
public class GeofenceOnDestinationActivity extends AppCompatActivity {

    private ArrayList<String> jobs;
    private TextView tvDestination;
    private Button btnCheckin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_on_destination);

        Dialog_Language dialogLanguage = new Dialog_Language(this);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(dialogLanguage.Checkin);

        jobs = (ArrayList<String>) getIntent().getSerializableExtra("JOBS");
        if (jobs == null) jobs = new ArrayList<>();
        tvDestination = findViewById(R.id.tv_destination);
        btnCheckin = findViewById(R.id.btn_checkin);
        Button btnRefresh = findViewById(R.id.btn_refresh);
        btnCheckin.setText(dialogLanguage.Checkin);
        btnRefresh.setText(new Icon_language(this).getI_Update());

        btnCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("action", "checkin");
                data.putExtra("JOBS", jobs);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistances();
            }
        });
        showDistances();
    }

    /**
     * The handheld's position: the location service's fix, else the tracking row's last position;
     * null when neither is known.
     */
    private Location currentPosition() {
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.getLocation() != null) return gpsTracker.getLocation();
        try {
            TrackingProvider tracking = new TrackingProvider(this).getTracking();
            Location location = new Location("tracking");
            location.setLatitude(Double.parseDouble(tracking.getU_lat()));
            location.setLongitude(Double.parseDouble(tracking.getU_lng()));
            return location;
        } catch (Exception e) {
            return null;
        }
    }

    private void showDistances() {
        Location here = currentPosition();
        DecimalFormat meters = new DecimalFormat("#,##0");
        StringBuilder text = new StringBuilder();
        boolean allInside = here != null && !jobs.isEmpty();
        for (String jobId : jobs) {
            Cursor c = getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{jobId}, null);
            if (c == null) continue;
            if (c.moveToFirst()) {
                boolean pickup = "B".equalsIgnoreCase(c.getString(c.getColumnIndex("U_Status")));
                String name = c.getString(c.getColumnIndex(pickup ? "U_AddSource" : "U_AddDesctination"));
                double radius = parse(c.getString(c.getColumnIndex(pickup ? "U_RRadius" : "U_DRadius")));
                Location point = new Location("point");
                point.setLatitude(parse(c.getString(c.getColumnIndex(pickup ? "U_LatSource" : "U_LatDesctination"))));
                point.setLongitude(parse(c.getString(c.getColumnIndex(pickup ? "U_LngSource" : "U_LngDesctination"))));
                text.append(jobId).append("  ").append(name == null ? "" : name).append('\n');
                if (here == null) {
                    text.append("- / ").append(meters.format(radius)).append(" m\n\n");
                } else {
                    float distance = here.distanceTo(point);
                    text.append(meters.format(distance)).append(" / ").append(meters.format(radius)).append(" m\n\n");
                    // the same test as CheckInModel: strictly inside the radius, in metres
                    if (!(distance < radius)) allInside = false;
                }
            } else {
                allInside = false;
            }
            c.close();
        }
        tvDestination.setText(text.toString().trim());
        btnCheckin.setEnabled(allInside);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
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
