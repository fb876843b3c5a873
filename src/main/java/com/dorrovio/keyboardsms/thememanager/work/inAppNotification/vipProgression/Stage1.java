/*
 * WorkManager job for the first promotion stage: unless the stage_1_complete preference is already
 * true, it constructs a VipProgressivNotification for stage 1, and that object writes the flag
 * once it builds the notification.
 */
package com.dorrovio.keyboardsms.thememanager.work.inAppNotification.vipProgression;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class Stage1 extends Worker {


    public Stage1(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean complete = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("stage_1_complete", false);
        if (!complete)
            new VipProgressivNotification(getApplicationContext(), 1);
        // Success is returned whether or not anything is shown, because the notification comes
        // from the billing callback, not from this method.
        return Result.success();
    }
}
