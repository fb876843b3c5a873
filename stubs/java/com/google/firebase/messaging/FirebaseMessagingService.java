/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging),
 * a plain android.app.Service. No push service delivers to it here; a message is delivered by
 * starting the service with an Intent whose String extras are the message data (extra "from"
 * names the sender). As in FCM, onMessageReceived runs on a worker thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        final RemoteMessage message = new RemoteMessage(extras.getString("from"), data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(message);
                stopSelf(startId);
            }
        }, "FirebaseMessagingService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
