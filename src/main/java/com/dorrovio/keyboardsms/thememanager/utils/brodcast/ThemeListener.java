package com.dorrovio.keyboardsms.thememanager.utils.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.talnerix.keyboardplus.utils.Log;

public class ThemeListener extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TestCustom", "s-a apelat receiverul");
        Log.d("TestCustom", "ce avem noi aici :" + intent.toString());

        // Relies on the Intent.toString() layout "Intent { act=X dat=package:Y ... }", where split
        // token 2 holds the action and token 3 the package URI.
        String act = intent.toString().split(" ")[2].replace("act=", "");
        Log.d("TestCustom", "String act :" + act);

        String dat = intent.toString().split(" ")[3].replace("dat=package:", "");
        Log.d("TestCustom", " String dat :" + dat);


        // Only removals of packages whose name contains either prefix raise the static flag;
        // nothing here ever clears it.
        if (act.equals("android.intent.action.PACKAGE_REMOVED") && (dat.contains("com.keyboardplus") || dat.contains("com.keyboard.plus"))) {
            Log.d("TestCustom", "s-a dezinstalat ceva");
            ActivityMain.isUninstallTheme = true;
        }

    }
}
