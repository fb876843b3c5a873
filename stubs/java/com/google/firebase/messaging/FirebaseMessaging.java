/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging).
 * There is no Firebase service here: topic subscriptions are logged, and no message ever
 * arrives through them.
 */
package com.google.firebase.messaging;

import com.talnerix.keyboardplus.utils.Log;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.d(TAG, "subscribed to topic " + topic + " (no push service on this device)");
    }
}
