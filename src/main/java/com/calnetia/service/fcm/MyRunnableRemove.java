/*
 * Runs a one-off schedule of calls to LoadDataController.SoundRemove on the thread that calls
 * run(), which needs a Looper because both the Handler and the CountDownTimer are created there. A
 * 180-second CountDownTimer fires three of these calls on background AsyncTasks. A Handler loop
 * checks once a minute and only makes a call while isRun is false. The loop and stop() share count
 * and isRun: start() arms the loop, and after its second call the loop writes a marker to the
 * my_fcm preferences and calls stop(), which also cancels the timer.
 */
package com.calnetia.service.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.calnetia.controller.LoadDataController;

public class MyRunnableRemove implements Runnable {
    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    CountDownTimer countDownTimer;

    LoadDataController apiController;
    int count = 0;
    /**
     * Starts true, so the minute loop does nothing unless start() is called before its first
     * check; once the loop sees true it stops reposting and ends for good.
     */
    boolean isRun = true;


    public MyRunnableRemove(Context context) {
        prefs_fcm = context.getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();
    }

    @Override
    public void run() {

        apiController = LoadDataController.getInstance();
        prefs_fcm.getBoolean("is_run_remove", false);
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if(isRun == false) {
                    count = count + 1;
                    Log.e("count11111", count + ":" + isRun);
                    apiController.SoundRemove();

                    // Trace after start(): at 60 s count is 1; at 120 s count is 2, so the marker
                    // is saved and stop() cancels the timer before its 1-second call; the repost
                    // below then sees isRun true at 180 s and ends.
                    if (count >= 2) {
                        count = 0;
                        editor_fcm.putString("is_on_sound_remove", "test_1");
                        editor_fcm.commit();
                        editor_fcm.apply();
                        stop();
                    }
                    h.postDelayed(this, 1000 * 60);
                }
            }
        }, 1000 * 60);

        countDownTimer = new CountDownTimer(180000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds, so 178
                // falls within the first few seconds of the timer, 90 halfway and 1 just before
                // the end.
                long diff = millisUntilFinished / 1000;
                Log.e("bbbbbbbbb", ""+diff);
                if(diff == 178) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            apiController.SoundRemove();
                            return null;
                        }

                    }.execute();
                }
                if(diff == 90) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            apiController.SoundRemove();
                            return null;
                        }

                    }.execute();
                }
                if(diff == 1) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            apiController.SoundRemove();
                            return null;
                        }

                    }.execute();
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }
        }.start();

    }


    public boolean isStopped() {
        return isRun;
    }

    private void setStopped(boolean val) {
        if(isRun != val){
            isRun = val;

        }
    }

    public void stop() {
        count = 0;
        setStopped(true);
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }

    public void start() {
        setStopped(false);
    }
}
