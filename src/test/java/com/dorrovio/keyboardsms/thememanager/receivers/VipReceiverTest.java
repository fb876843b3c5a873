/*
 * Checks that a "com.request.info.vip" broadcast is answered by a "com.send.info.vip" broadcast
 * whose "isVipOrNot" extra carries the stored "isUserVip" flag, first with nothing stored and then
 * with it set to true.
 */
package com.dorrovio.keyboardsms.thememanager.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipReceiverTest {

    private static List<Boolean> askVip(Application app) {
        app.sendBroadcast(new Intent("com.request.info.vip"));
        // Delivery of the request and of any reply runs on the main looper, so it must be advanced
        // before the recorded intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<Boolean> answers = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.send.info.vip".equals(sent.getAction())) {
                // A reply without the extra reads as false.
                answers.add(sent.getBooleanExtra("isVipOrNot", false));
            }
        }
        return answers;
    }

    @Test
    public void requestFromAnotherAppIsAnsweredWithTheStoredVipState() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(java.util.Collections.singletonList(false), askVip(app));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isUserVip", true).commit();
        // Without clearing, the second call would also collect the first reply and return [false,
        // true].
        shadowOf(app).clearBroadcastIntents();
        assertEquals(java.util.Collections.singletonList(true), askVip(app));
    }
}
