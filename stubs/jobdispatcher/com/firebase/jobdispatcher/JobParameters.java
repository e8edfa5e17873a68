/*
 * Stand-in for com.firebase.jobdispatcher.JobParameters of Firebase JobDispatcher (not served by
 * any Maven registry): one run of a JobService's job. The app reads nothing from it.
 */
package com.firebase.jobdispatcher;

/**
 * Holds no tag or extras, unlike the library's JobParameters.
 */
public class JobParameters {
    JobParameters() {
    }
}
