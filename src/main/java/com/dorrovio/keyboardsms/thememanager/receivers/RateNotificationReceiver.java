/*
 * Handles both buttons of a rating notification. ACTION_RATE opens the store page for the package
 * named in the url extra, falling back to the web store page when nothing handles the market
 * scheme. ACTION_CANCEL only dismisses the notification. Both paths remove the notification with
 * id NOTIFICATION_ID through cancelNotificationService.
 */
package com.dorrovio.keyboardsms.thememanager.receivers;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateNotificationReceiver extends BroadcastReceiver {

    public static final String ACTION_CANCEL = "com.smsplus.app.receivers.RateNotificationReceiver.cancel";
    public static final String ACTION_RATE = "com.smsplus.app.receivers.RateNotificationReceiver.rate";
    public static final int NOTIFICATION_ID = 345;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(ACTION_RATE)) {
                String url = intent.getStringExtra("url");
                String[] params = url.split("=");
                String packageName = params.length == 2 ? params[1] : "";
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // NEW_TASK is required because the activity is started from a receiver's Context
                // rather than from an Activity.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Uri uriWeb = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent rateIntentWeb = new Intent(Intent.ACTION_VIEW, uriWeb);
                    rateIntentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rateIntentWeb);
                }
                // Only reached once one of the two activities has started; if the web fallback
                // also throws, the exception escapes and the notification stays.
                cancelNotificationService(context);
            }
        }
        if (intent != null) {
            if (intent.getAction().equals(ACTION_CANCEL)) {
                cancelNotificationService(context);
            }
        }
    }

    private void cancelNotificationService(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancel(int) matches a notification posted with this id and no tag.
        notificationManager.cancel(NOTIFICATION_ID);
    }

}
