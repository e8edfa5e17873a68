/*
 * Runs a background thread that every 1.3 seconds takes the current position and measures its
 * distance to each job in deliverJobsToCheckOut. For any job farther away than its radius, it
 * sends a checkout with status "R" and then stops the service. onStartCommand stores the context
 * and start intent in static fields and starts the thread. The static Stop method and onDestroy
 * use that state to end the service, clear isLooping and interrupt the thread, whose pending sleep
 * then throws and ends the run. onDestroy also deletes the checkout.task file that Writefile fills
 * with a JSON entry.
 */
package com.calnetia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.calnetia.R;
import com.calnetia.controller.MainApplication;
import com.calnetia.model.CTranModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSTracker;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.jobdetail.JobGetLatLag;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Polls the position every 1.3 s and checks out each job in deliverJobsToCheckOut that lies farther than its
 * radius, with status "R". After a checkout it stops the service.
 */
public class ServiceAutoCheckOutDeliver extends Service {
    public static boolean haveNewTask;
    /**
     * Set true in onCreate and false in onDestroy, so it reports whether an instance of this
     * service currently exists.
     */
    public static boolean isRunning = false;
    /**
     * Loop condition of thread_m; onStartCommand sets it and onDestroy clears it.
     */
    public static boolean isLooping = false;
    /**
     * Becomes true once a checkout is sent, after which later passes skip the job loop. It is
     * static and not cleared in this class, so it stays true for the life of the process unless
     * other code resets it.
     */
    public static boolean isLoopingDOut = false;
    public static boolean isCheckSoundHistoryD = false;
    String CheckDate;
    final String PREF_NAME = "Dates";
    int CountOutOfDistanct = 0;
    /**
     * Last position read from the tracking provider. It is kept across passes, so an empty cursor
     * leaves the previous pass's values. These values are only logged, not used for distance.
     */
    String sLat = "0";
    String sLng = "0";
    SharedPreferences sp;
    /**
     * Single origin reused for every distance check; its coordinates are overwritten on each pass.
     */
    final Location locationA = new Location("point A");
    SharedPreferences.Editor editor;
    /**
     * Set to this service in onStartCommand; Stop and the thread's error logging both use it, so
     * they need onStartCommand to have run first.
     */
    public static Context mContext;
    /**
     * JobIds, JobStatus, Radius and LatLntDest are read by Writefile to build the checkout.task
     * content.
     */
    public static ArrayList<String> JobIds;
    public static String JobStatus;
    public static float Radius;
    public static Location LatLntDest;
    /**
     * Jobs checked by the loop; each entry supplies lat, lag, radius and job number as strings
     * that are parsed again on every pass.
     */
    public static ArrayList<JobGetLatLag> deliverJobsToCheckOut = new ArrayList<>();
    /**
     * Start intent kept so the static Stop can pass it to stopService.
     */
    public static Intent mIntent;

    private Handler handler;

    private MainApplication controller;
    private GPSTracker gpsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = sp.edit();
        controller = (MainApplication) getApplication();
        gpsTracker = new GPSTracker(getApplication());

        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;

        mIntent = intent;
        isLooping = true;
        try {
            // A Thread can be started only once, so a second onStartCommand on the same instance
            // makes start throw IllegalThreadStateException. That exception is caught here,
            // leaving the existing loop running.
            thread_m.start();
        } catch (Exception c) {
            c.printStackTrace();
        }
        // START_NOT_STICKY means that if the process is killed the system does not recreate the
        // service, so the loop resumes only after a new start.
        return START_NOT_STICKY;
    }


    Thread thread_m = new Thread() {
        @Override
        public void run() {
            // InterruptedException from the sleep is the normal exit after onDestroy interrupts
            // the thread; an SQLException from the provider query also ends the run. Both are
            // logged with mContext and the device id.
            try {
                if (isLooping) {
                    while (isLooping) {

                        Log.e("เข้ามาไหม", "เข้ามาไหม");
                        // Reads only the first row of the tracking provider; a null cursor or zero
                        // rows keeps the previous sLat and sLng.
                        Cursor cursor = getApplicationContext().getContentResolver().query(Uri.parse("content://com.calnetia.trackingprovider/tracks"), null, null, null, null);
                        if (cursor != null) {
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                sLat = cursor.getString(cursor.getColumnIndex("U_lat"));
                                sLng = cursor.getString(cursor.getColumnIndex("U_lng"));
                            }
                            cursor.close();
                        }
                        // Null column values are replaced with "0" before they are logged.
                        if (sLat == null)
                            sLat = "0";
                        if (sLng == null)
                            sLng = "0";

                        // The origin comes from CTranModel, not from the provider row. If the
                        // value is null or empty, this pass is skipped. If it is not a number,
                        // parsing throws out of run(), which none of its catches handle, so
                        // polling stops.
                        TrackingModel trackingModel = new CTranModel(getApplicationContext()).getTrackingModel();
                        if (trackingModel.getU_lat() == null || trackingModel.getU_lat().isEmpty()
                                || trackingModel.getU_lng() == null || trackingModel.getU_lng().isEmpty()) {
                            Thread.sleep(1300);
                            continue;
                        }
                        locationA.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
                        locationA.setLongitude(Double.parseDouble(trackingModel.getU_lng()));

                        Log.e("sLat", sLat);
                        Log.e("sLng", sLng);

                        if (!isLoopingDOut) {


                            for (int i = 0; i < deliverJobsToCheckOut.size(); i++) {

                                Location locationB = new Location("point B");
                                // Job coordinates and radius are parsed from strings on every
                                // pass. A non-numeric value throws NumberFormatException, which
                                // none of run's catches handle, so the thread stops.
                                locationB.setLatitude(Double.parseDouble(deliverJobsToCheckOut.get(i).getLat()));
                                locationB.setLongitude(Double.parseDouble(deliverJobsToCheckOut.get(i).getLag()));

                                // distanceTo gives metres. Example: radius "200" and distance
                                // 250.4 gives 200 < 250.4, so the job is checked out; at exactly
                                // 200.0 it is not.
                                float distance = locationA.distanceTo(locationB);
                                if (Float.parseFloat(deliverJobsToCheckOut.get(i).getRadius()) < distance) {

                                    ///CheckOut D


                                    CalnetiaWS ws4 = new CalnetiaWS();
                                    // Status "R" marks a deliver checkout, stamped with the synced
                                    // time from DateTime.
                                    ws4.CheckOut(getApplicationContext(), deliverJobsToCheckOut.get(i).getJobNo(), "R", DateTime.getInstance().gettimesync());
                                    // The flag is set right after the call, but it is tested only
                                    // before the for loop. Other jobs later in this same pass that
                                    // are also out of range are therefore still checked out.
                                    isLoopingDOut = true;

                                    // Stop and stopSelf both ask the system to stop this service.
                                    // That leads to onDestroy, which clears isLooping and
                                    // interrupts this thread so the sleep at the end of the pass
                                    // throws.
                                    ServiceAutoCheckOutDeliver.Stop();
                                    stopSelf();

                                    if (!isCheckSoundHistoryD) {
                                        isCheckSoundHistoryD = true;
                                    }

                                } else {
                                    Log.d("Deliver_", deliverJobsToCheckOut.get(i).getJobNo());
                                }

                            }
                        }

                        // Pause of 1.3 s between passes; this sleep is where the interrupt from
                        // onDestroy is normally received.
                        Thread.sleep(1300);
                    }
                } else {
                    // run reaches this branch only if isLooping was false when the thread began.
                    // The thread is already started, so start() throws
                    // IllegalThreadStateException, which is printed, and run returns.
                    try {
                        thread_m.start();
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                new LOG(getClass().getName(), "ServiceAutoCheckout", e.toString(),
                        mContext).WriteLog(DeviceUtils.getInstance().getHHID());

            } catch (SQLException e) {
                new LOG(getClass().getName(), "ServiceAutoCheckout", e.toString(),
                        mContext).WriteLog(DeviceUtils.getInstance().getHHID());
            }
        }
    };

    /**
     * Builds one JSON object from the static job fields and overwrites checkout.task under
     * ConstanstURL.pathLang. The loop resets jobs on each step, so only the last JobId ends up in
     * the text. An empty JobIds writes an empty file, and a null JobIds or LatLntDest throws into
     * the outer catch, which discards the exception.
     */
    private void Writefile() {

        try {


            String jobs = "";
            for (int i = 0; i < JobIds.size(); i++) {
                jobs = "";
                jobs += "{\"JobId\" : " + "\"" + JobIds.get(i) + "\"";
                jobs += ",\"JobStatus\" : " + "\"" + JobStatus + "\"";
                jobs += ",\"Radius\" : " + "\"" + Radius + "\"";
                jobs += ",\"Lat\" : " + "\"" + LatLntDest.getLatitude() + "\"";
                jobs += ",\"Lng\" : " + "\"" + LatLntDest.getLongitude() + "\"" + "}";
            }

            File newfolder = new File(ConstanstURL.pathLang);
            File f = new File(newfolder, "checkout.task");
            // The folder is created first so that createNewFile below has a directory to create
            // the file in.
            if (!newfolder.isDirectory()) {
                newfolder.mkdirs();
            }

            if (!f.exists()) {

                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            newTask(f, jobs);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Opens the file with append set to false, so content replaces whatever was there. IOException
     * is printed and any other exception is dropped; nothing is rethrown.
     */
    private void newTask(final File file, String content) {
        try {
            Log.d("ServiceAutoCheckOut", "New Task");
            FileWriter fileWriter = new FileWriter(file, false);
            fileWriter.write(content);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {

        }

    }

    /**
     * Deletes checkout.task if present; onDestroy calls this, so stopping the service removes the
     * file.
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
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(getClass().getName(), "UNBIND");
        // Returning true asks the system to call onRebind when new clients bind later.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ServiceAutoCheckOut", "Service Stopped.");
        // Clearing isLooping first and then interrupting ends the thread at either point in its
        // pass: the while test fails, or the pending sleep throws InterruptedException.
        isLooping = false;
        thread_m.interrupt();
        isRunning = false;

        clearTask();

    }

    /**
     * Posts a runnable that plays R.raw.rhea on the music stream after setting that stream's
     * volume index to 100, and releases the player when playback completes. new Handler() binds to
     * the calling thread's Looper, so this must be called from a thread that has one. Any failure,
     * including MediaPlayer.create returning null, is caught and dropped.
     */
    public void SoundAutoCheckOut() {
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MediaPlayer sound = MediaPlayer.create(getApplicationContext(), R.raw.rhea);
                    sound.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                    sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    sound.start();

                } catch (Exception e) {
                    e.toString();
                }
            }
        };
        handler.post(runnable);

    }


    /**
     * Static stop that needs no reference to the instance; if onStartCommand has not run, mContext
     * is null and the resulting exception is only logged.
     */
    public static void Stop() {
        try {
            mContext.stopService(mIntent);
        } catch (Exception e) {

            Log.d("ServiceAutoCheckOut", "Stop service auto check out fail.");
            Log.d("ServiceAutoCheckOut", "=>" + e.getMessage());

        }
    }

}
