/*
 * Declares an Android service that does no work and rejects binding by returning a null binder.
 */
package com.dorrovio.keyboardsms.thememanager.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessThemesSendService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
