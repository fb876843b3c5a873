/*
 * Broadcast receiver that logs every intent it gets and, when a package is removed whose name
 * contains either of two fixed fragments, sets the static ActivityMain.isUninstallTheme flag to
 * true; nothing here ever sets it back to false.
 */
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

        // The action and the removed package come from the intent itself: Intent.toString() hides
        // the package name of a "package:" URI.
        String action = intent.getAction();
        Log.d("TestCustom", "String act :" + action);

        // String.valueOf turns a null data URI into "null" instead of throwing; for
        // package:com.keyboardplus.theme1 the strip leaves com.keyboardplus.theme1.
        String packageName = String.valueOf(intent.getData()).replace("package:", "");
        Log.d("TestCustom", " String dat :" + packageName);


        // contains, not equals, so any package whose name includes either fragment matches, as in
        // the example above.
        if (action.equals("android.intent.action.PACKAGE_REMOVED") && (packageName.contains("com.keyboardplus") || packageName.contains("com.keyboard.plus"))) {
            Log.d("TestCustom", "s-a dezinstalat ceva");
            ActivityMain.isUninstallTheme = true;
        }

    }
}
