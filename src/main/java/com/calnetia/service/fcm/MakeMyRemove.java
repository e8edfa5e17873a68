/*
 * Sticky service for the job-removal warning, built like the receive service but on sound row 3
 * and SoundRemove. onCreate starts one polling thread that counts seconds while rows 4 and 3 end
 * in "0", plays the sound at counts 4, 64 and 124 and then marks row 3 done. onStartCommand starts
 * a cycle when warnning_remove_job_id is non-zero and differs from id_remove_after. It records and
 * clears the id, sets row 3 to "0", posts a high-priority notification and resets the static
 * count.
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

public class MakeMyRemove extends Service {
    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    NotificationHelper notificationHelper;
    LoadDataController apiController;
    public static boolean isRun;
    MyRunnableRemove myRunnableRemove;
    /**
     * Static and shared by the polling thread, the background task started at count 124, and
     * onStartCommand.
     */
    public static int count = 0;
    private SoundDBHelper mHelper;


    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(Contextor.getInstance().getContext());
        mHelper = new SoundDBHelper(getApplicationContext());
        apiController = LoadDataController.getInstance();
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();

        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Log.d("OnCreate()", "After service started");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // once a second: play the remove sound at 4, 64 and 124 seconds, then mark it done
                while (true) {
                    // Incremented before any check, so the first pass sees 1. While row 4 does not
                    // end in "0", nothing resets it.
                    count++;
                    String status = mHelper.getSound("3").getStatus();
                    String status_run = mHelper.getSound("4").getStatus();
                    if(status_run.endsWith("0")) {
                        if (status.endsWith("0")) {

                            // After a reset, the three cues fall about 4, 64 and 124 seconds
                            // later, one minute apart.
                            if (count == 4) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        apiController.SoundRemove();

                                        return null;
                                    }
                                }.execute();
                            }

                            if (count == 64) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        apiController.SoundRemove();

                                        return null;
                                    }
                                }.execute();
                            }

                            // At this count, the done write and the reset run inside the AsyncTask
                            // only after SoundRemove returns. If SoundRemove takes about 1.5
                            // seconds, the polling thread will already have seen 125 and 126 by
                            // then.
                            if (count == 124) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        apiController.SoundRemove();
                                        SonndModel bean = new SonndModel();
                                        bean.setId(3);
                                        bean.setStatus("1");
                                        mHelper.updateSound(bean);
                                        count = 0;
                                        return null;
                                    }
                                }.execute();

                            }
                            // Handles a pass that runs before the background task has marked row 3
                            // done. Writing the same status twice leaves row 3 as it was.
                            if (count == 125 || count == 126) {
                                SonndModel bean = new SonndModel();
                                bean.setId(3);
                                bean.setStatus("1");
                                mHelper.updateSound(bean);
                                count = 0;
                            }
                    }
                        // A done row 3 holds count at 0, so the next warning counts from the
                        // beginning.
                        if(status.endsWith("1")){
                            count = 0;
                        }
                    Log.e("remove_sound",""+count);
                    Log.e("remove_sound",status);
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
       myRunnableRemove = new MyRunnableRemove(getApplicationContext());
        int warnning_remove_job_id = prefs_fcm.getInt("warnning_remove_job_id",0);
        Log.e("remove_count",""+warnning_remove_job_id);
        Log.e("remove_count",""+prefs_fcm.getInt("id_remove_after",0));

        // Both ids default to 0, so nothing runs until a non-zero id is stored. Clearing
        // warnning_remove_job_id makes later alarm-driven starts skip this block.
        if((warnning_remove_job_id != 0) &&  (warnning_remove_job_id != prefs_fcm.getInt("id_remove_after",0))){
            editor_fcm.putInt("id_remove_after",warnning_remove_job_id);
            editor_fcm.putInt("warnning_remove_job_id",0);
            editor_fcm.commit();
            editor_fcm.apply();
            SonndModel bean = new SonndModel();
            bean.setId(3);
            bean.setStatus("0");
            mHelper.updateSound(bean);
            // Posts a high-priority notification with fixed text, passing NavigationMain as the
            // target activity class.
            notificationHelper.sendHighPriorityNotification("แจ้งเตือน", "ใกล้หมดเวลารับงานแล้ว กรุณาดำเนินการ", NavigationMain.class);
            count = 0;
        }


        return Service.START_STICKY;
    }
}
