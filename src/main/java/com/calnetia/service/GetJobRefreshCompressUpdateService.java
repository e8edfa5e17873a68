package com.calnetia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calnetia.model.LoginModel;
import com.calnetia.service.manager.ServiceManager;

/**
 * The periodic job refresh: runs ServiceManager.startUpdateJob now and then every
 * U_UpdateFrequency minutes of the login settings (2 minutes when 0), until stopped.
 */
public class GetJobRefreshCompressUpdateService extends Service {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // The interval is read on every run, so a changed frequency applies from the next
            // schedule. For example, 5 minutes gives 300000 ms.
            mHandler.postDelayed(this, getInterval());
            ServiceManager.getInstances().startUpdateJob();
        }
    };

    private long getInterval() {
        int minutes = new LoginModel(this).getU_UpdateFrequency();
        // The long factor makes the milliseconds a long. 0 means every 2 minutes.
        return (minutes != 0 ? minutes : 2) * 60 * 1000L;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start restarts the rhythm instead of adding another one.
        mHandler.removeCallbacks(refresh);
        mHandler.post(refresh);
        // A sticky restart passes a null intent, which is fine because onStartCommand ignores it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(refresh);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
