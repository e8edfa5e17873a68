/*
 * Sticky service that plays the receive sound for a newly assigned job. onCreate starts one
 * polling thread that checks SoundDBHelper each second and, while rows 4 and 2 end in "0", calls
 * SoundRecive at counts 4 and 64 and marks row 2 done at 124. onStartCommand starts a new cycle
 * for a non-zero assign_job_id that differs from id_recive_after. It records and clears that id,
 * posts a high-priority notification, sets row 2 to "0" and resets the static count that both
 * threads share.
 */
package com.calnetia.service.fcm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.calnetia.controller.LoadDataController;
import com.calnetia.service.fcm.sqlites.SonndModel;
import com.calnetia.service.fcm.sqlites.SoundDBHelper;
import com.calnetia.skyfrog.Geofence.NotificationHelper;
import com.calnetia.skyfrog.NavigationMain;
import com.calnetia.utils.Contextor;

public class MakeMyRecive extends Service {

    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    NotificationHelper notificationHelper;
    LoadDataController apiController;
    private int ID = -1;
    public static boolean isRun;
    MyRunnableRecive myRunnableRecive;
    MyRunnableRemove myRunnableRemove;
    /**
     * Static and written both by the polling thread and by onStartCommand. Each new assignment
     * resets it to 0, so the cues at 4 and 64 are counted from that moment.
     */
    public static int count = 0;
    private SoundDBHelper mHelper;


    @Override
    public void onCreate() {
        super.onCreate();
        apiController = LoadDataController.getInstance();
        mHelper = new SoundDBHelper(this);
        notificationHelper = new NotificationHelper(this);
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Log.d("OnCreate()", "After service started");
        // Started once per service instance; the loop has no break, so it outlives every start
        // command.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // once a second: play the receive sound at 4 and 64 seconds, mark it done from 124 on
                while (true) {
                    // Incremented before any check, so the first pass sees 1. While row 4 does not
                    // end in "0", nothing resets it and it keeps growing.
                    count++;
                    String status = mHelper.getSound("2").getStatus();
                    String status_run = mHelper.getSound("4").getStatus();
                    if(status_run.endsWith("0")){
                        if(status.endsWith("0")){

                            // Worked example: a new assignment sets count to 0 and row 2 to "0",
                            // so the first cue comes about 4 seconds later and the second about 60
                            // seconds after that. The exact timing shifts by up to one sleep,
                            // depending on when the reset lands.
                            if(count == 4){
                                // SoundRecive runs on an AsyncTask so the one-second polling pass
                                // is not held up waiting for it.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        apiController.SoundRecive();
                                        return null;
                                    }
                                }.execute();
                            }
                            if(count == 64){
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        apiController.SoundRecive();
                                        return null;
                                    }
                                }.execute();
                            }
                            // Marking row 2 done keeps this loop thread running, so the next
                            // assignment that sets row 2 pending plays again.
                            if (count == 124) {
                                SonndModel bean = new SonndModel();
                                bean.setId(2);
                                bean.setStatus("1");
                                mHelper.updateSound(bean);
                                count = 0;
                            }
                            // Any count of 125 or more while row 2 is pending also marks it done.
                            if(count == 125 || count >= 126){
                                SonndModel bean = new SonndModel();
                                bean.setId(2);
                                bean.setStatus("1");
                                mHelper.updateSound(bean);
                                count = 0;
                            }

                    }
                        // Row 2 may have been marked done here or elsewhere; holding count at 0
                        // makes the next pending period count from the start.
                        if(status.endsWith("1")){
                            count = 0;
                        }
                        Log.e("receive_sound",""+count);
                        Log.e("receive_sound",status);
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }


            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        myRunnableRecive = new MyRunnableRecive(getApplicationContext());
        myRunnableRemove = new MyRunnableRemove(getApplicationContext());
        int assign_job_id = prefs_fcm.getInt("assign_job_id",0);
        Log.e("recive_count",""+assign_job_id);
        Log.e("recive_count",""+prefs_fcm.getInt("id_recive_after",0));
        // Both ids default to 0, so the block runs only for a stored non-zero id not handled
        // before. Clearing assign_job_id afterwards makes later alarm-driven starts fail the first
        // test.
        if((assign_job_id != 0) &&  (assign_job_id != prefs_fcm.getInt("id_recive_after",0))){
            editor_fcm.putInt("id_recive_after",assign_job_id);
            editor_fcm.putInt("assign_job_id",0);
            editor_fcm.putBoolean("is_assign_pop_up", false);
            editor_fcm.commit();
            editor_fcm.apply();
            // Posts a high-priority notification with fixed title and body text, passing
            // NavigationMain as the target activity class.
            notificationHelper.sendHighPriorityNotification("แจ้งเตือน","คุณได้รับการมอบหมาย Shipment เรียบร้อยแล้ว", NavigationMain.class);
            SonndModel bean = new SonndModel();
            bean.setId(2);
            bean.setStatus("0");
            mHelper.updateSound(bean);
            count = 0;

        }


        return Service.START_STICKY;
    }




}
