/*
 * Runs a background service that polls the device's tracked position about every 1.3 seconds and
 * compares it with a destination point and radius that callers place in static fields before
 * starting it. After twenty polls have found the position outside that radius, each later outside
 * poll plays an alarm once and starts a worker. The worker re-reads the job headers and checks out
 * receive and deliver jobs whose own radius has been left, as long as no earlier check-out has set
 * the loop-out flag. It hands jobs still inside their radius to the receive or deliver follow-up
 * service. Those hand-offs and each check-out stop this service after a short delay. onDestroy
 * then ends the polling thread, deletes the task file and restarts the service if haveNewTask was
 * set.
 */
package com.calnetia.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.calnetia.R;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.CTranModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSTracker;
import com.calnetia.model.JobH;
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

public class ServiceAutoCheckOut extends Service {

    final String PREF_NAME = "Dates";
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private GPSTracker gpsTracker;

    private MainApplication controller;
    /**
     * Ids of the jobs being watched. This must be set before the service starts, because the
     * polling loop reads it on every pass.
     */
    public static ArrayList<String> JobIds;
    public static String JobStatus;
    public static float Radius;
    /**
     * Destination compared against Radius in metres, since Location.distanceTo returns metres.
     * Like JobIds, it must be non-null before start, or the loop throws a NullPointerException
     * that its catch clauses do not handle.
     */
    public static Location LatLntDest;

    MediaPlayer mp;
    public static Context mContext;
    public static Intent mIntent;

    public static boolean isChecSound = false;
    public static boolean isRunning = false;
    public static boolean isLooping = false;

    /**
     * Set when a receive (R) or deliver (D) check-out is sent. A worker reads the value at the
     * start of its pass and checks out only when it was false, and this class never sets them back
     * to false.
     */
    public static boolean isLoopingROut = false;
    public static boolean isLoopingDOut = false;

    ArrayList<String> CheckSize = new ArrayList<String>();

    /**
     * Counts polls that found the position outside Radius. It is never reset, so the twenty polls
     * need not be consecutive. Once it reaches 20 it stops growing, and every later outside poll
     * takes the alarm-and-worker branch.
     */
    int CountOutOfDistanct = 0;
    /**
     * Per-job destinations whose lat, lng and radius are strings. The worker parses them, so a
     * malformed value throws NumberFormatException, which the worker's catch swallows, ending that
     * pass.
     */
    public static ArrayList<JobGetLatLag> receiveJobsToCheckOut;
    public static ArrayList<JobGetLatLag> deliverJobsToCheckOut;
    public static ArrayList<String> JobIdR;
    public static ArrayList<String> JobIdD;
    /**
     * Set once a hand-off thread has run and not reset in this class, so after the first hand-off,
     * later inside-radius jobs are only logged.
     */
    public static boolean isCheckR1 = false;
    public static boolean isCheckD1 = false;
    public static boolean isCheckSoundR = false;
    public static boolean isCheckSoundD = false;

    /**
     * Jobs still inside their radius, collected for the follow-up services. This class only
     * appends to these lists, and the same list object is handed over, so both services share it.
     */
    public static ArrayList<JobGetLatLag> sendRList = new ArrayList<>();
    public static ArrayList<JobGetLatLag> sendDList = new ArrayList<>();


    // สร้างตัวแปร location ของ A
    final Location locationA = new Location("point A");
    /**
     * Set by other code to ask clearTask to restart this service with the last start intent once
     * this instance is destroyed.
     */
    public static boolean haveNewTask = false;

    /**
     * Runs before the first onStartCommand of each instance; isRunning lets other code see that an
     * instance exists.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = sp.edit();
        controller = (MainApplication) getApplication();
        Log.e("ServiceAutoCheckOut","Service Started.");
        gpsTracker = new GPSTracker(getApplication());
        isRunning = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stores this context and the intent in static fields, so Stop and clearTask can later stop or
     * restart the service without a reference to it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        mContext = this;
        mIntent = intent;
        isLooping = true;
        try {
            // A second start command on the same instance calls start on an already-started
            // thread, which throws IllegalThreadStateException. The catch keeps that from failing
            // the command, and the running loop simply continues.
            thread_main.start();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // restarts come only from clearTask or callers.
        return START_NOT_STICKY;
    }
    /**
     * Writes the watched job as JSON-like text to checkout.task under ConstanstURL.pathLang,
     * creating the directory and file when absent. The loop reassigns Task on each pass, so the
     * text holds only the entry for the last id: ids [A, B] give the entry for B, and an empty
     * JobIds writes an empty string.
     */
    private void   Writefile() {
        String Task = "";
        try {
            for (int i = 0; i < JobIds.size(); i++) {
                Task = '{' + "\"JobId\" : " + '"' + JobIds.get(i) + '"';
                Task += ',' + "\"JobStatus\" : " + '"' + JobStatus + '"';
                Task += ',' + "\"Radius\" : " + '"' + Radius + '"';
                Task += ',' + "\"Lat\" : " + '"' + LatLntDest.getLatitude() + '"';
                Task += ',' + "\"Lng\" : " + '"' + LatLntDest.getLongitude() + '"' + '}';
            }
            File path = new File(ConstanstURL.pathLang);
            File InsFile = new File(path, "checkout.task");

            if (!path.isDirectory()) {
                path.mkdirs();
            }
            if (!InsFile.exists()) {
                try {
                    InsFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            newTask(InsFile, Task);
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * Opens with the append flag false, so the file is overwritten and holds just the latest task
     * text.
     */
    private void  newTask(File InsFile , String task) {

        try{
            Log.d("ServiceAutoCheckOut", "New Task");
            FileWriter InsStream = new FileWriter(InsFile, false);
            InsStream.write(task) ;
            InsStream.close();
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
        }

    }

    /**
     * Deletes checkout.task if present. Then, when haveNewTask was set, it restarts the service
     * with the stored context and intent and clears the flag. This needs onStartCommand to have
     * run at least once, since mContext is null before that.
     */
    private void clearTask(){

        Log.d("ServiceAutoCheckOut", "Clear Task.");
        File path = new File(ConstanstURL.pathLang);
        File InsFile = new File(path, "checkout.task");
        if(InsFile.exists()){
            boolean deleted = InsFile.delete();
            if(deleted) {
                Log.d("", ""+deleted);
            }
        }
        if(haveNewTask) {
            mContext.startService(mIntent);
            haveNewTask = false;
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(this.getClass().getName(), "UNBIND");
        return true;
    }

    /**
     * Interrupting the polling thread makes its current sleep throw InterruptedException, which
     * the thread logs before ending. isLooping is also cleared, so a pass that is between sleeps
     * leaves the loop at its next check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(thread_main!=null)
        {
            thread_main.interrupt();
            thread_main = null;
        }
        Log.i("ServiceAutoCheckOut","Service Stopped.");
        isLooping = false;
        isRunning = false;
        if (mp != null) {
            mp.release();
            mp = null;
        }
        // Runs last, so a pending haveNewTask restart happens after this instance has stopped its
        // loop and released its player.
        clearTask();
    }

    CountDownTimer cdt;
    private Handler handler;

    /**
     * Each pass of this loop reads the position and logs the jobs. It then either updates the
     * out-of-radius count or starts the check-out worker, and sleeps 1.3 s. The loop runs until
     * isLooping is cleared or the thread is interrupted.
     */
    Thread thread_main = new Thread(){
        @Override
        public void run() {
            try {
                if (isLooping) {
                    while (isLooping) {
                        // รับค่า lat lan ปัจจุบัน
                        ContentResolver cr = getApplicationContext().getContentResolver();
                        // The first row's U_lat and U_lng are read here but discarded; the
                        // position actually used comes from CTranModel below.
                        Uri uri = Uri.parse("content://com.calnetia.trackingprovider/tracks");
                        Cursor cur = cr.query(uri, null, null, null, null);

                        if (cur != null) {
                            if (cur.getCount() != 0) {
                                cur.moveToFirst();
                                cur.getString(cur.getColumnIndex("U_lat"));
                                cur.getString(cur.getColumnIndex("U_lng"));
                            }
                            cur.close();
                        }
                        // Supplies the position used for every comparison. If either coordinate
                        // turns into an empty string, the pass waits 1.3 s and retries.
                        TrackingModel trackingModel = new CTranModel(getApplicationContext()).getTrackingModel();
                        String shiftlat = "";
                        String shiftlng = "";

                        shiftlat = String.valueOf(trackingModel.getU_lat());
                        shiftlng = String.valueOf(trackingModel.getU_lng());
                        if (shiftlat.isEmpty() || shiftlng.isEmpty()) {
                            sleep(1300);
                            continue;
                        }

                        // กำหนดค่า Location ของ A
                        locationA.setLatitude(Double.parseDouble(shiftlat));
                        locationA.setLongitude(Double.parseDouble(shiftlng));

                        // Logging each id sleeps 100 ms, so a pass takes about 1.3 s plus 0.1 s
                        // per job, e.g. 1.6 s with three jobs.
                        for (int i = 0; i < JobIds.size(); i++) {
                            Log.d("JobIds=>", JobIds.get(i).toString());
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }


                        // check distance
                        if (Radius < locationA.distanceTo(LatLntDest)) {
                            // Reached only when the position is farther than Radius from
                            // LatLntDest; for example, Radius 150 with a distance of 180 m counts
                            // as outside. The first twenty such polls only raise the counter, and
                            // the twenty-first and every later one run this branch.
                            if (CountOutOfDistanct == 20) {
                                try {

                                    // One player per instance is reused across passes. This setup
                                    // repeats each time the branch runs, but isChecSound lets the
                                    // sound start only once.
                                    if (mp == null) {
                                        mp = MediaPlayer.create(getApplicationContext(), R.raw.rhea);
                                    }
                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                                    int maxVolume = 100;
                                    // Sets the music stream volume to index 100 with no UI flags,
                                    // each time this branch runs.
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // The player is kept so the check-out can stop it; it is
                                            // released in onDestroy.
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // isChecSound is static and never cleared in this class, so the
                                // alarm plays at most once per process; one player is kept per
                                // service instance.
                                if (!isChecSound) {

                                    mp.start();
                                    isChecSound = true;

                                }
                                // The worker runs apart from the polling loop. A new worker starts
                                // on every outside poll after the twentieth, so several may run at
                                // once, all reading the shared locationA and static lists.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Job headers are looked up only to decide whether to
                                            // go on. With a null cursor or no matching row the
                                            // worker does nothing, and the row's contents are
                                            // never read.
                                            String JobHSelection = new JobH().getJobHSelection(JobIds);
                                            Cursor cur = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, JobHSelection, null, null);
                                            if (cur != null) {
                                                if (cur.getCount() != 0) {
                                                    cur.moveToFirst();
                                                    try {
                                                        // During this 2 s wait the polling thread may update
                                                        // locationA, so the distances below use the latest
                                                        // position rather than the one that triggered the
                                                        // worker.
                                                        Thread.sleep(2000);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    } catch (Exception e) {
                                                        e.toString();
                                                    }
                                                    //Check Out R
                                                    if (receiveJobsToCheckOut != null && receiveJobsToCheckOut.size() > 0) {
                                                        // The flag is read once before the loop, so when it
                                                        // was false, every receive job outside its own
                                                        // radius in this pass is checked out, not only the
                                                        // first.
                                                        boolean wasLoopingROut = isLoopingROut;
                                                        for (int i = 0; i < receiveJobsToCheckOut.size(); i++) {

                                                            Location locationB = new Location("point B");
                                                            locationB.setLatitude(Double.parseDouble(receiveJobsToCheckOut.get(i).getLat()));
                                                            locationB.setLongitude(Double.parseDouble(receiveJobsToCheckOut.get(i).getLag()));
                                                            float distance = locationA.distanceTo(locationB);

                                                            // For example, a job radius of "100" and a distance
                                                            // of 120 m mean the job's radius has been left, so
                                                            // it is checked out; at 80 m the job is treated as
                                                            // still inside.
                                                            if (Float.parseFloat(receiveJobsToCheckOut.get(i).getRadius()) < distance) {

                                                                if (!wasLoopingROut) {
                                                                    isLoopingROut = true;
                                                                    Log.d("isLoopingROut",receiveJobsToCheckOut.get(i).getJobNo());
                                                                    CalnetiaWS calnetiaWS = new CalnetiaWS();
                                                                    // Receive jobs are checked out with type code "B"
                                                                    // and the synced time, and the alarm player is then
                                                                    // stopped.
                                                                    calnetiaWS.CheckOut(getApplicationContext(), receiveJobsToCheckOut.get(i).getJobNo(), "B", DateTime.getInstance().gettimesync());
                                                                    mp.stop();
                                                                    // Stops the service 6 s after the check-out call is
                                                                    // made.
                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                sleep(6000);
                                                                            } catch (InterruptedException e) {
                                                                                e.printStackTrace();
                                                                            } finally {
                                                                                stopSelf();
                                                                                // The flag is already set when the check-out
                                                                                // starts, so workers started by later passes
                                                                                // during that wait see it as true.
                                                                                isLoopingROut = true;

                                                                            }

                                                                        }
                                                                    }.start();
                                                                    if (!isCheckSoundR) {
                                                                        isCheckSoundR = true;
                                                                    }
                                                                }

                                                            } else {

                                                                // Builds a copy of the job, so sendRList holds its
                                                                // own objects rather than the entries of
                                                                // receiveJobsToCheckOut.
                                                                JobGetLatLag jobGetLatLag = new JobGetLatLag();
                                                                jobGetLatLag.setJobNo(receiveJobsToCheckOut.get(i).getJobNo());
                                                                jobGetLatLag.setLat(receiveJobsToCheckOut.get(i).getLat());
                                                                jobGetLatLag.setLag(receiveJobsToCheckOut.get(i).getLag());
                                                                jobGetLatLag.setRadius(receiveJobsToCheckOut.get(i).getRadius());
                                                                Log.d("ยังไม่ออกR", receiveJobsToCheckOut.get(i).getJobNo());
                                                                // isCheckR1 is set only inside the delayed thread,
                                                                // so every inside-radius job of the same pass is
                                                                // added and starts its own hand-off thread. All of
                                                                // those threads hand over the same sendRList.
                                                                if (!isCheckR1) {
                                                                    sendRList.add(jobGetLatLag);


                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {

                                                                                sleep(700);
                                                                            } catch (InterruptedException e) {
                                                                                e.printStackTrace();
                                                                            } finally {

                                                                                // The receive follow-up service takes over this
                                                                                // list, with haveNewTask set and its loop flag
                                                                                // cleared, and is started before this service stops
                                                                                // itself.
                                                                                ServiceAutoCheckOutReciver.receiveJobsToCheckOut = sendRList;
                                                                                ServiceAutoCheckOutReciver.haveNewTask = true;
                                                                                ServiceAutoCheckOutReciver.isLoopingROut = false;
                                                                                getApplicationContext().startService(new Intent(getApplicationContext(), ServiceAutoCheckOutReciver.class));
                                                                                isCheckR1 = true;
                                                                                stopSelf();
                                                                            }
                                                                        }
                                                                    }.start();
                                                                }

                                                            }
                                                        }
                                                    }

                                                    //Check Out D
                                                    if (deliverJobsToCheckOut != null && deliverJobsToCheckOut.size() > 0) {
                                                        // Same scheme as the receive loop, except for a 500
                                                        // ms hand-off delay and ServiceAutoCheckOutDeliver
                                                        // as the follow-up.
                                                        boolean wasLoopingDOut = isLoopingDOut;
                                                        for (int i = 0; i < deliverJobsToCheckOut.size(); i++) {
                                                            Log.d("JobIdDDemo", deliverJobsToCheckOut.get(i).getJobNo());
                                                            Location locationB = new Location("point B");
                                                            locationB.setLatitude(Double.parseDouble(deliverJobsToCheckOut.get(i).getLat()));
                                                            locationB.setLongitude(Double.parseDouble(deliverJobsToCheckOut.get(i).getLag()));
                                                            float distance = locationA.distanceTo(locationB);

                                                            if (Float.parseFloat(deliverJobsToCheckOut.get(i).getRadius()) < distance) {

                                                                if (!wasLoopingDOut) {
                                                                    isLoopingDOut = true;
                                                                    CalnetiaWS calnetiaWS = new CalnetiaWS();
                                                                    // Deliver jobs are checked out with type code "R";
                                                                    // unlike the receive branch, the alarm is not
                                                                    // stopped here.
                                                                    calnetiaWS.CheckOut(getApplicationContext(), deliverJobsToCheckOut.get(i).getJobNo(), "R", DateTime.getInstance().gettimesync());

                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                sleep(6000);
                                                                            } catch (InterruptedException e) {
                                                                                e.printStackTrace();
                                                                            } finally {
                                                                                isLoopingDOut = true;
                                                                                stopSelf();
                                                                            }
                                                                        }
                                                                    }.start();
                                                                    if (!isCheckSoundD) {
                                                                        isCheckSoundR = true;
                                                                    }
                                                                }

                                                            } else {
                                                                Log.d("ยังไม่ออกD", deliverJobsToCheckOut.get(i).getJobNo());
                                                                JobGetLatLag jobGetLatLag = new JobGetLatLag();
                                                                jobGetLatLag.setJobNo(deliverJobsToCheckOut.get(i).getJobNo());
                                                                jobGetLatLag.setLat(deliverJobsToCheckOut.get(i).getLat());
                                                                jobGetLatLag.setLag(deliverJobsToCheckOut.get(i).getLag());
                                                                jobGetLatLag.setRadius(deliverJobsToCheckOut.get(i).getRadius());

                                                                // isCheckD1 is set only after the 500 ms delay, so
                                                                // all inside-radius deliver jobs of this pass are
                                                                // appended and each starts a hand-off thread.
                                                                if (!isCheckD1) {

                                                                    sendDList.add(jobGetLatLag);

                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                sleep(500);

                                                                            } catch (InterruptedException e) {
                                                                                e.printStackTrace();
                                                                            } finally {

                                                                                ServiceAutoCheckOutDeliver.deliverJobsToCheckOut = sendDList;
                                                                                ServiceAutoCheckOutDeliver.haveNewTask = true;
                                                                                ServiceAutoCheckOutDeliver.isLoopingDOut = false;
                                                                                getApplicationContext().startService(new Intent(getApplicationContext(), ServiceAutoCheckOutDeliver.class));
                                                                                stopSelf();
                                                                                isCheckD1 = true;
                                                                            }
                                                                        }
                                                                    }.start();
                                                                }

                                                            }
                                                        }
                                                    }

                                                }
                                                // Closed whether or not a job header row matched.
                                                cur.close();
                                            }
                                        } catch (Exception e) {
                                            e.toString();
                                        }

                                    }
                                }).start();

                                // Waits 0.5 s after starting the worker. The sleep at the end of
                                // the pass still follows, so an outside pass lasts about 1.8 s
                                // plus the per-job logging.
                                Thread.sleep(500);
                            } else {
                                CountOutOfDistanct++;
                            }
                        }
                        // Logs how far inside the radius the position is: Radius 200 with a
                        // distance of 150 m gives 50. A distance exactly equal to Radius takes
                        // neither this branch nor the outside branch.
                        if (Radius > locationA.distanceTo(LatLntDest)) {

                            float distant = Radius - locationA.distanceTo(LatLntDest);
                            Log.d("ServiceAutoCheckOut", "jobs : " + JobIds.toString() + ": Radius > LatLnD");
                            Log.d("ServiceAutoCheckOut", "jobs Status: " + JobStatus);
                            Log.d("ServiceAutoCheckOut", "jobs Radius: " + Radius);
                            Log.d("ServiceAutoCheckOut", "jobs : " + JobIds.toString() + "Distant between Point with R: " + distant);
                        }

                        // If onDestroy interrupts this sleep, it throws and the loop exits through
                        // the InterruptedException catch.
                        sleep(1300);
                    }
                } else {
                    try {
                        thread_main.start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (InterruptedException e) {
                // Interruptions and database errors are written through LOG with the device's
                // HHID. Any other exception, such as a null static field or a bad coordinate
                // string, is not caught here and ends the thread.
                new LOG(this.getClass().getName(),"ServiceAutoCheckout",e.toString(),mContext).WriteLog(DeviceUtils.getInstance().getHHID());
            } catch (SQLException e) {
                new LOG(this.getClass().getName(),"ServiceAutoCheckout",e.toString(),mContext).WriteLog(DeviceUtils.getInstance().getHHID());
            }
        }
    };

    /**
     * Plays the alarm once on a fresh player and releases that player when playback ends. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread.
     */
    public void SoundAutoCheckOut(){
        handler = new Handler();
        Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
            try {
                // This local player shadows the field mp; only the local one is released on
                // completion.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.rhea);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = 100;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mp.start();
            } catch (Exception e) {
                e.toString();
            }
            }
        };
        handler.post(r);

    }

    /**
     * Stops whichever instance was last started, using the static context and intent. Before any
     * onStartCommand, mContext is null, and the resulting exception is caught and logged.
     */
    public static void Stop(){
        try{
        mContext.stopService(mIntent);
        }catch (Exception e){
            Log.d("ServiceAutoCheckOut", "Stop service auto check out fail.");
            Log.d("ServiceAutoCheckOut", "=>"+e.getMessage());
        }
    }
}
