/*
 * Runs as a Firebase JobDispatcher job that only logs when started. Both callbacks return false,
 * meaning no work is still running and a stopped job is not retried.
 */
package com.dorrovio.keyboardsms.thememanager.services;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class ThemesJobService extends JobService {
    private static final String TAG = "ThemesJobService";

    @Override
    public boolean onStartJob(final JobParameters job) {
        Log.d(TAG, "Performing long running task in scheduled job");

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {

        return false;
    }

}
