/*
 * Calls ServiceManager.startUpdateJob right after creation and then again at a fixed interval,
 * taken from the login update frequency, until the service is destroyed.
 */
package com.calnetia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.calnetia.model.LoginModel;
import com.calnetia.service.manager.ServiceManager;

public class ServiceRefreshJob extends Service {
    private Handler mHandler;
    public static int interval = 60000;

    public ServiceRefreshJob() {
        mHandler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // The frequency is in minutes: 5 gives 5 × 60 × 1000 = 300000 ms, and 0 falls back to
        // 120000 ms (two minutes).
        if(new LoginModel(this).getU_UpdateFrequency()!=0) {
            interval = (new LoginModel(this).getU_UpdateFrequency()) * 60 * 1000;
        }
        else
            interval = 60*2 * 1000;
        mHandler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the work, which keeps the chain going; onDestroy
            // removes the pending post to end it.
            mHandler.postDelayed(runnable,interval);
            if(ServiceManager.getInstances() != null){
                ServiceManager.getInstances().startUpdateJob();
            }
        }
    };

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service, and onCreate then starts the cycle
        // again.
        return START_STICKY;
    }
}
