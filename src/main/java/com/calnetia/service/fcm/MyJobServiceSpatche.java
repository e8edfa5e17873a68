/*
 * Firebase JobDispatcher job that asks the ServiceManager singleton, if one exists, to start its
 * update job and then reports the work as finished.
 */
package com.calnetia.service.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.calnetia.service.manager.ServiceManager;

import java.text.DateFormat;
import java.util.Date;

public class MyJobServiceSpatche extends JobService {
    private static final String TAG = "MyJobServiceSpatche";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Date today = new Date();
        DateFormat.getDateTimeInstance().format(today);

        ServiceManager instance = ServiceManager.getInstances();
        if (instance != null) {
            instance.startUpdateJob();
        }

        // Returning false tells the dispatcher that no work is still running, so the job counts as
        // complete at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.d(TAG, "Job cancelled!");
        // Returning false asks the dispatcher not to retry the job after it is cancelled.
        return false;
    }


}
