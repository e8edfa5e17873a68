/*
 * Runs a background thread that, every 1.3 seconds, measures the distance from the current
 * position to each job in receiveJobsToCheckOut. For a job farther away than its radius it sends a
 * checkout with status "B" and stops the service. onStartCommand stores the context and intent in
 * static fields and starts the thread; Stop and onDestroy end it by clearing isLooping and
 * interrupting the thread. After one checkout, isLoopingROut stays set, so later passes skip the
 * job list.
 */
package com.calnetia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.calnetia.controller.MainApplication;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSTracker;
import com.calnetia.model.jobdetail.JobGetLatLag;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;

import java.io.File;
import java.util.ArrayList;

/**
 * Does the same work as the deliver service for receiveJobsToCheckOut, but checks out with status "B" and
 * prefers a live GPS fix over the tracking provider.
 */
public class ServiceAutoCheckOutReciver extends Service  {
    public static ArrayList<String> JobIdR = new ArrayList<>();
    public static Context mContext;
    public static ArrayList<String> JobIds;
    public static String JobStatus;
    public static float Radius;

    /**
     * When true, clearTask starts the service again with the stored intent and then clears this
     * flag.
     */
    public static boolean haveNewTask = false;
    public static boolean isRunning = false;
    public static boolean isLooping = false;
    /**
     * Set after a checkout; while it is true, passes skip the job loop, and nothing in this class
     * clears it.
     */
    public static boolean isLoopingROut = false;
    public static boolean isCheckSoundRHistory = false;
    int CountOutOfDistanct = 0;
    String sLat = "0";
    String sLng = "0";
    /**
     * Origin reused for every pass; it is overwritten from lat and lng each time.
     */
    final Location locationA = new Location("point A");
    public static ArrayList<JobGetLatLag> receiveJobsToCheckOut = new ArrayList<>();
    public static Intent mIntent;

    private Handler handler;

    private MainApplication controller;
    private GPSTracker gpsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        controller = (MainApplication) getApplication();
        gpsTracker = new GPSTracker(getApplication());
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        // isLooping is cleared before the interrupt, so the thread ends either at the while test
        // or when its pending sleep throws InterruptedException.
        isLooping = false;
        thread_m.interrupt();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        mIntent = intent;
        isLooping = true;

        try {
            // A Thread runs only once, so a repeated onStartCommand on the same instance throws
            // IllegalThreadStateException here. It is caught and printed, and the existing loop
            // keeps running.
            thread_m.start();
        } catch (Exception c) {
            c.printStackTrace();
        }

        return START_NOT_STICKY;
    }


    Thread thread_m = new Thread() {
        @Override
        public void run() {
            try {
                if (isLooping) {
                    while (isLooping) {

                        // The provider supplies the fallback position, and only its first row is
                        // read.
                        Cursor cursor = getApplicationContext().getContentResolver().query(Uri.parse("content://com.calnetia.trackingprovider/tracks"), null, null, null, null);
                        // Position is read fresh on every pass and falls back to 0 when unavailable
                        String lat = "0";
                        String lng = "0";
                        if (cursor != null) {
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                lat = cursor.getString(cursor.getColumnIndex("U_lat"));
                                lng = cursor.getString(cursor.getColumnIndex("U_lng"));
                            }
                            cursor.close();
                        }
                        if (lat == null)
                            lat = "0";
                        if (lng == null)
                            lng = "0";

                        try {
                            // A non-null fix from gpsTracker overrides the provider values; errors
                            // from the tracker are swallowed, and the provider values are kept.
                            Location location = gpsTracker.getLocation();
                            if (location != null) {
                                lat = String.valueOf(gpsTracker.getLatitude());
                                lng = String.valueOf(gpsTracker.getLongitude());
                            }
                        } catch (Exception e) {
                            e.toString();
                        }

                        // If neither source gave a value, the origin is 0,0 and distances are
                        // measured from there. A non-numeric provider string throws
                        // NumberFormatException out of run, which ends the thread.
                        locationA.setLatitude(Double.parseDouble(lat));
                        locationA.setLongitude(Double.parseDouble(lng));


                        if (!isLoopingROut) {

                            for (int i = 0; i < receiveJobsToCheckOut.size(); i++) {

                                Location locationB = new Location("point B");
                                locationB.setLatitude(Double.parseDouble(receiveJobsToCheckOut.get(i).getLat()));
                                locationB.setLongitude(Double.parseDouble(receiveJobsToCheckOut.get(i).getLag()));

                                // Metres from the origin to the job. A checkout happens only when
                                // the distance is strictly greater than the parsed radius: with
                                // radius 150, a distance of 150.0 keeps the job and 150.1 checks
                                // it out.
                                float distance = locationA.distanceTo(locationB);
                                if (Float.parseFloat(receiveJobsToCheckOut.get(i).getRadius()) < distance) {

                                    ///CheckOut B
                                    CalnetiaWS ws3 = new CalnetiaWS();
                                    // Status "B" marks a receive checkout, stamped with the synced
                                    // time from DateTime.
                                    ws3.CheckOut(getApplicationContext(), receiveJobsToCheckOut.get(i).getJobNo(), "B", DateTime.getInstance().gettimesync());
                                    // Only the test before the loop reads this flag, so later jobs
                                    // in the same pass can still be checked out.
                                    isLoopingROut = true;

                                    // Both calls stop this service; onDestroy then ends this
                                    // thread.
                                    ServiceAutoCheckOutReciver.Stop();
                                    stopSelf();

                                    if (!isCheckSoundRHistory) {
                                        isCheckSoundRHistory = true;
                                    }

                                } else {

                                    Log.d("Reciver_", receiveJobsToCheckOut.get(i).getJobNo());
                                }
                            }
                        }
                        Thread.sleep(1300);
                    }
                } else {
                    // Reached only if isLooping was false when run began. Starting the running
                    // thread again throws, the exception is printed, and run ends.
                    try {
                        thread_m.start();
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt from onDestroy during the sleep lands here and is logged with the
                // device id.
                new LOG(getClass().getName(), "ServiceAutoCheckout", e.toString(),
                        mContext).WriteLog(DeviceUtils.getInstance().getHHID());

            } catch (SQLException e) {
                new LOG(getClass().getName(), "ServiceAutoCheckout", e.toString(),
                        mContext).WriteLog(DeviceUtils.getInstance().getHHID());
            }
        }
    };


    /**
     * Deletes checkout.task under ConstanstURL.pathLang. If haveNewTask is set, it starts the
     * service again with the last stored intent, which needs onStartCommand to have set mContext
     * and mIntent.
     */
    private void clearTask() {
        Log.d("ServiceAutoCheckOut", "Clear Task");
        File newfolder = new File(ConstanstURL.pathLang);
        File f = new File(newfolder, "checkout.task");

        if (f.exists()) {
            boolean p = f.delete();
            if (p)
                Log.d("", p + "");
        }
        if (haveNewTask) {

            mContext.startService(mIntent);
            haveNewTask = false;
        }
    }

    /**
     * Static stop using the stored context and intent; a null mContext throws inside the try and
     * is only logged.
     */
    public static void Stop() {
        try {
            mContext.stopService(mIntent);
        } catch (Exception e) {

            Log.d("ServiceAutoCheckOut", "Stop service auto check out fail.");
            Log.d("ServiceAutoCheckOut", "=>" + e.getMessage());

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind.
        return null;
    }

}
