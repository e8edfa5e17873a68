/*
 * Stand-in for com.firebase.jobdispatcher.JobService of Firebase JobDispatcher (not served by any
 * Maven registry): a Service that runs onStartJob for each start; a job that answers false is done
 * and the start is stopped, one that answers true and is still running when the service goes is
 * handed to onStopJob.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class JobService extends Service {
    private final List<JobParameters> running = new ArrayList<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new JobParameters();
        if (onStartJob(job)) {
            running.add(job);
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the library's service returns the binder it runs jobs through.
        return null;
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : running) {
            onStopJob(job);
        }
        running.clear();
        super.onDestroy();
    }
}
