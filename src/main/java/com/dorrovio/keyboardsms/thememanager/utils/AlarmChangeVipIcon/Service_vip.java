/*
 * Does one short pass per start: reads the icon_type_vip preference (default 0), logs which value
 * it found, and stops itself. Stopping leads to onDestroy, which sets an alarm to start the
 * service again ten seconds later, so each run schedules the next one.
 */
package com.dorrovio.keyboardsms.thememanager.utils.AlarmChangeVipIcon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

public class Service_vip extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        changeIcon();
        // Stopping here is what triggers onDestroy and with it the next scheduled start;
        // START_NOT_STICKY means the system does not recreate a killed instance, so only that
        // alarm starts it again.
        stopSelf();
        return START_NOT_STICKY;
    }

    private void changeIcon() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int iconVipType = preferences.getInt("icon_type_vip", 0);
        if (iconVipType == 0) {
            Log.d("schimbareicon", " was 0 => 1");
        } else {
            Log.d("schimbareicon", " was 1 => 0");
        }
    }

    @Override
    public void onDestroy() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // start again in 10 seconds
        long timeToStart = System.currentTimeMillis() + 1000 * 10;
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeToStart,
                PendingIntent.getService(this, 0, new Intent(this, Service_vip.class), 0));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
