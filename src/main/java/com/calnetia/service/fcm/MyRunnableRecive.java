/*
 * Runnable that, when run, builds and starts a countdown that calls LoadDataController.SoundRecive
 * on AsyncTasks at chosen ticks. start and stop only change the isRun flag; stop also resets count
 * and cancels any countdown.
 */
package com.calnetia.service.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import com.calnetia.controller.LoadDataController;
import com.calnetia.utils.Contextor;

public class MyRunnableRecive  implements Runnable{
    LoadDataController apiController;
    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    int count = 0;
    boolean isRun = true;
    CountDownTimer countDownTimer;

    public MyRunnableRecive(Context mContext){

    }


    @Override
    public void run() {
        apiController = LoadDataController.getInstance();
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();

        // three minute countdown that plays the receive sound at 178, 90 and 1 seconds left
        countDownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: a tick with 178,600 ms left gives 178. Ticks can
                // drift, so a slow device may never see an exact value such as 90.
                long ms = millisUntilFinished / 1000;
                Log.e("bbbbbbbbb",""+ms);
                if(ms == 178){

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            apiController.SoundRecive();


                            return null;
                        }
                    }.execute();
                }
                if(ms == 90){

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            apiController.SoundRecive();


                            return null;
                        }
                    }.execute();
                }
                if(ms == 1){

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            apiController.SoundRecive();


                            return null;
                        }
                    }.execute();
                }


            }

            @Override
            public void onFinish() {

                countDownTimer.cancel();
            }
        };
        countDownTimer.start();


    }

    /**
     * Returns the isRun flag as it stands: true after construction and after stop, false after
     * start.
     */
    public boolean isStopped() {
        return isRun;
    }
    private void setStopped(boolean state) {
        if (this.isRun != state) {
            this.isRun = state;
        }
    }


    /**
     * Can be called before run; the null check skips cancel when no countdown has been created
     * yet.
     */
    public void stop() {
        count = 0;
        setStopped(true);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

    }


    /**
     * Only clears the flag; the countdown itself is started only by run.
     */
    public void start() {
        setStopped(false);
    }

}
