/*
 * Starts Service_vip whenever a broadcast this receiver is registered for arrives, ignoring the
 * intent's action and extras.
 */
package com.dorrovio.keyboardsms.thememanager.utils.AlarmChangeVipIcon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoStartService extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, Service_vip.class);
        context.startService(serviceIntent);
    }
}
