package com.calnetia.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calnetia.manager.MailManager;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSTracker;
import com.calnetia.model.LoginModel;
import com.calnetia.model.NearMarkerModel;
import com.calnetia.model.jobdata.ReceivePointModel;
import com.calnetia.utils.DeviceUtils;

/**
 * Watches the way to a received job's destination (extras "location" and "jobno"). Once the
 * device is within LoginModel's notify distance, the "arrived nearby" mail goes to the job's
 * contacts through MailManager, which stops this service when the server accepts it.
 * isServiceRunning is true from creation to destruction.
 */
public class MailService extends Service {

    public static boolean isServiceRunning = false;

    /**
     * Position is checked every 30 seconds while the service runs.
     */
    private static final long CHECK_INTERVAL_MS = 30 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GPSTracker gpsTracker;
    private ReceivePointModel destination;
    private String jobNo;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Sent mail stops the service, so a later check finds it still running only when the
            // mail was not accepted, and sends again.
            mHandler.postDelayed(this, CHECK_INTERVAL_MS);
            // Without a fix yet, the check is skipped this time but stays scheduled.
            if (gpsTracker.getLocation() != null) {
                float[] distance = new float[1];
                Location.distanceBetween(gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                        destination.getLat(), destination.getLng(), distance);
                // The distance is in metres. The notify distance is read on each check, so a
                // changed setting applies at once.
                if (distance[0] <= new LoginModel(MailService.this).getNotifyArrival()) {
                    sendMail(distance[0]);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isServiceRunning = true;
        gpsTracker = new GPSTracker(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This covers a start with no destination, such as a system restart with a null intent.
        // The service stops, since a check would have no target.
        if (intent == null || intent.getParcelableExtra("location") == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        destination = intent.getParcelableExtra("location");
        jobNo = intent.getStringExtra("jobno");
        // A new start replaces the destination and job, and restarts the single check loop.
        mHandler.removeCallbacks(check);
        mHandler.post(check);
        return START_NOT_STICKY;
    }

    private void sendMail(float distance) {
        MailManager mailManager = new MailManager(this);
        // The intent names this service, which MailManager stops once the mail is accepted.
        mailManager.setIntent(new Intent(this, MailService.class));

        NearMarkerModel model = new NearMarkerModel();
        model.setJobNo(jobNo);
        // The contacts are looked up for the job given at the latest start.
        model.setContacts(mailManager.getContactEmail(jobNo));
        model.setBPName(mailManager.getBPName());
        model.setHHID(DeviceUtils.getInstance().getHHID());
        model.setCompanyID(DeviceUtils.getInstance().getCompanyID());
        model.setCurrentDate(DateTime.getInstance().gettimesync());
        model.setLatitude(gpsTracker.getLatitude());
        model.setLongitude(gpsTracker.getLongitude());
        model.setDistance(distance);
        model.setDestinationAddress(destination.getAddress());
        model.setDestinationName(destination.getName());
        mailManager.sendEmail(model);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(check);
        isServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
