/*
 * Answers a broadcast request by reading the isUserVip flag from the default shared preferences
 * and broadcasting it back with action com.send.info.vip in the extra isVipOrNot.
 */
package com.dorrovio.keyboardsms.thememanager.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyReceiverVip extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ceintent", "request received");
        // Falls back to false when the preference has never been written.
        Boolean isVipOrNot=PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isUserVip",false);
        Intent intentInfo = new Intent();
        intentInfo.setAction("com.send.info.vip");
        // Lets receivers in apps that are in the stopped state get the answer too.
        intentInfo.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intentInfo.putExtra("isVipOrNot", isVipOrNot);
        context.sendBroadcast(intentInfo);
        Log.d("ceintent", "send answer: + "+isVipOrNot);
    }

}
