/*
 * Sticky service that reacts when a new check-in id appears in "my_fcm". If check_in_id is
 * non-zero and differs from the last handled id_after, it records the id, marks sound row 1
 * pending in SoundDBHelper and starts a loop thread. The loop polls the database once a second and
 * plays the check-in sound through LoadDataController while rows 4 and 1 both have statuses ending
 * in "0". The volatile index links each loop to the start that created it.
 */
package com.calnetia.service.fcm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.calnetia.controller.LoadDataController;
import com.calnetia.service.fcm.sqlites.SonndModel;
import com.calnetia.service.fcm.sqlites.SoundDBHelper;
import com.calnetia.skyfrog.Geofence.NotificationHelper;
import com.calnetia.utils.Contextor;

public class MakeMyCheckin extends Service {

    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    NotificationHelper notificationHelper;
    LoadDataController apiController;
    TimerForService TFS;
    private int ID = -1;
    static boolean isRun;
    MyRunnableCheckin myRunnableCheckin;
    int count = 0;
    /**
     * Declared volatile so that a running loop thread sees an increment made on the main thread by
     * a later run call.
     */
    volatile int index;
    private SoundDBHelper mHelper;


    @Override
    public void onCreate() {
        super.onCreate();
        mHelper = new SoundDBHelper(getApplicationContext());
        notificationHelper = new NotificationHelper(Contextor.getInstance().getContext());
        apiController = LoadDataController.getInstance();
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();
        TFS = new TimerForService(getApplicationContext());
        myRunnableCheckin = new MyRunnableCheckin(Contextor.getInstance().getContext());

        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Log.d("OnCreate()", "After service started");

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both ids default to 0, so nothing happens until a non-zero check_in_id is stored. When
        // the alarm restarts the service with the same id, the id is skipped.
        int checkin_count = prefs_fcm.getInt("check_in_id",0);
        Log.e("checkin_count",""+checkin_count);
        Log.e("checkin_count",""+prefs_fcm.getInt("id_after",0));
        if((checkin_count != 0) && (checkin_count !=  prefs_fcm.getInt("id_after",0))){
            editor_fcm.putInt("id_after",checkin_count);
            editor_fcm.commit();
            editor_fcm.apply();
            SonndModel bean = new SonndModel();
            bean.setId(1);
            bean.setStatus("0");
            count = 0;
            mHelper.updateSound(bean);
            // Each new id starts another loop thread with its own counter; an older loop stops at its next pass.
            run();

        }


        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent; this method never reads the intent.
        return Service.START_STICKY;
    }

    public void run(){
        String status_run = mHelper.getSound("4").getStatus();
        Log.e("status_run",""+status_run);
        // The first call gets 1; the captured copy is compared with the shared field on every
        // pass.
        final int runIndex = ++index;
        new Thread(new Runnable() {
              int count = 0;

              @Override
              public void run() {
                  // once a second: play the check-in sound at 5 and 65 seconds, mark it done at 125
                  while (true) {
                      if (runIndex != index) {
                          break;
                      }
                      String status = mHelper.getSound("1").getStatus();
                      String status_run = mHelper.getSound("4").getStatus();
                      Log.e("status_run",""+status_run);
                      // Row 4 acts as a global gate: while its status does not end in "0", all
                      // sound handling is skipped, but the counter still rises, so the loop ends
                      // after about 125 passes without playing anything.
                      if(status_run.endsWith("0")){
                         // If row 1 is already marked done, the count keeps rising and the loop
                         // ends at the bound check below without writing to the database.
                         if(status.endsWith("0")){

                        if(count == 5){
                            apiController.SoundCheckin();
                        }
                        if(count == 65){
                            apiController.SoundCheckin();
                        }
                        if(count == 125){
                            SonndModel bean = new SonndModel();
                            bean.setId(1);
                            bean.setStatus("1");
                            mHelper.updateSound(bean);
                            // Reset this loop's counter before it ends.
                            count = 0;
                            break;
                        }

                         }
                          Log.e("status_sound",""+count);
                          Log.e("status_sound",status);
                      }
                      // This bound ends the loop when the done write at 125 was skipped because
                      // row 1 or row 4 was not pending.
                      if(count >= 125){
                          break;
                      }
                      count++;

                      try {
                          // The one-second sleep makes count roughly the seconds since the loop
                          // started; an interrupt is only logged and the loop goes on.
                          Thread.sleep(1000);
                      } catch (InterruptedException e) {
                          e.printStackTrace();
                      }
                  }

              }

        }).start();
    }


}
