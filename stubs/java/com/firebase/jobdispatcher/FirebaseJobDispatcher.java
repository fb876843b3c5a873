/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher.FirebaseJobDispatcher). Jobs
 * run through Google Play services, which are absent, so schedule() answers
 * SCHEDULE_RESULT_NO_DRIVER_AVAILABLE and the job never runs.
 */
package com.firebase.jobdispatcher;

import com.talnerix.keyboardplus.utils.Log;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        Log.d("FirebaseJobDispatcher", "job " + job + " not scheduled: Google Play services absent");
        return SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
    }
}
