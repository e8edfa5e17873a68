/*
 * Keeps one shared instance that schedules three update tasks (job, config and fuel), each on its
 * own Handler. init must run before any start or stop call, because it creates the handlers and
 * tasks. The start methods post a task now or after a delay in minutes, and the stop methods
 * remove its pending posts.
 */
package com.calnetia.service.manager;

import android.content.Context;
import android.os.Handler;

import com.calnetia.model.UpdateFuel;
import com.calnetia.model.UpdateJobh;
import com.calnetia.model.UpdateSkyfrogConfig;

import java.util.concurrent.TimeUnit;

public class ServiceManager {


    private Handler handlerUpdateJob;
    private Handler handlerUpdateConfig;
    private Handler handlerUpdateFuel;


    private UpdateJobh updateJobh;
    private UpdateSkyfrogConfig updateConfig;
    private UpdateFuel updateFuel;

    private static ServiceManager instance;

    private ServiceManager() {
    }

    /**
     * Creates the instance on first call; later callers get the same object, so they share its
     * handlers and tasks.
     */
    public static ServiceManager getInstances() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }


    public void startUpdateJob() {
        handlerUpdateJob.post(updateJobh);
    }

    public void stopUpdateJob() {
        handlerUpdateJob.removeCallbacks(updateJobh);
    }

    public void startUpdateConfig() {
        handlerUpdateConfig.post(updateConfig);
    }

    /**
     * delay is in minutes; for example 5 becomes 300000 ms before the config task runs.
     */
    public void startUpdateConfigDelayed(long delay) {
        long delayed = TimeUnit.MINUTES.toMillis(delay);
        handlerUpdateConfig.postDelayed(updateConfig, delayed);
    }

    /**
     * Removes only pending posts of this task; a run already in progress is not interrupted.
     */
    public void stopUpdateConfig() {
        handlerUpdateConfig.removeCallbacks(updateConfig);
    }

    public void startUpdateUpdateFuel() {
        handlerUpdateFuel.post(updateFuel);
    }

    public void startUpdateUpdateFuelDelayed(long delay) {
        long delayed = TimeUnit.MINUTES.toMillis(delay);
        handlerUpdateFuel.postDelayed(updateFuel, delayed);
    }

    public void stopUpdateUpdateFuel() {
        handlerUpdateFuel.removeCallbacks(updateFuel);
    }

    /**
     * A no-argument Handler binds to the calling thread's Looper, so call this from a thread that
     * has one. Each block runs only while its guard field is null, so repeated calls keep the
     * first objects.
     */
    public void init(Context context) {
        if (handlerUpdateFuel == null) {
            handlerUpdateJob = new Handler();
            updateJobh = new UpdateJobh(context).getInstance(context);
        }
        if (handlerUpdateConfig == null) {
            handlerUpdateConfig = new Handler();
            updateConfig = new UpdateSkyfrogConfig(context);
        }
        if (handlerUpdateFuel == null) {
            handlerUpdateFuel = new Handler();
            updateFuel = new UpdateFuel(context);
        }
    }
}
