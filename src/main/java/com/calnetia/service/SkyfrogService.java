/*
 * Starts the app's background work. On creation it stores itself in MainApplication, starts the
 * DateTime timer, initialises ServiceManager and launches GetJobRefreshCompressUpdateService. Each
 * start then begins config and fuel updates when the user is logged in, or stops the service
 * otherwise. onDestroy stops the job, config and fuel updates.
 */
package com.calnetia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.calnetia.controller.MainApplication;
import com.calnetia.model.DateTime;
import com.calnetia.model.GPSTracker;
import com.calnetia.model.LoginAutherize;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.Contextor;

public class SkyfrogService extends Service {
    public Handler timerHandler = new Handler();

    private GPSTracker gpsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) Contextor.getInstance().getContext()).setSkyfrogService(this);
        gpsTracker = new GPSTracker(this);
        DateTime.getInstance().init(this);
        Log.e("SkyfrogService", "SkyfrogService");
        timerHandler.post(DateTime.getInstance().timerRunnable);
        // onCreate runs before onStartCommand, so ServiceManager is initialised before its start
        // methods are called there.
        ServiceManager.getInstances().init(getApplicationContext());
        try {
            Intent intentGetTimeServer = new Intent(getApplication(), GetJobRefreshCompressUpdateService.class);
            // A failure to start the update service is swallowed.
            startService(intentGetTimeServer);
        } catch (Exception ex) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (new LoginAutherize().isLogin()) {

            ServiceManager.getInstances().startUpdateConfig();
            ServiceManager.getInstances().startUpdateUpdateFuel();

        } else {
            // Without a login the service stops itself, though START_STICKY below is still
            // returned.
            stopSelf();
        }

        return START_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // All three stops share one try, so an exception in an earlier call skips the stops
            // after it.
            ServiceManager.getInstances().stopUpdateJob();
            ServiceManager.getInstances().stopUpdateConfig();
            ServiceManager.getInstances().stopUpdateUpdateFuel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GPSTracker getGpsTracker() {
        return gpsTracker;
    }
}
