/*
 * WorkManager job for the third promotion stage: unless stage_3_complete is already true, it
 * constructs a VipProgressivNotification for stage 3, which sets that flag when it builds the
 * notification.
 */
package com.dorrovio.keyboardsms.thememanager.work.inAppNotification.vipProgression;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class Stage3 extends Worker {
    public Stage3(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean vipStageComplete = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("stage_3_complete", false);
        if (!vipStageComplete)
            new VipProgressivNotification(getApplicationContext(), 3);
        // The result ignores the notification outcome, since the billing callback decides later
        // whether anything is posted.
        return Result.success();
    }
}
