package com.talnerix.keyboardplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * GCM token registration against the API stand-in's /token route, at the base URL setting's
 * address. The stand-in keeps the tokens of the whole run, so each test uses its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PushGcmTest {

    private SharedPreferences prefs;
    private final String run = "-" + System.nanoTime();

    @Before
    public void setUp() {
        ApiStandIn.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Delivers the token to the service and waits for its request and the stored answer. */
    private void receive(String token) throws InterruptedException {
        int sent = ShadowLog.getLogsForTag("KEY_TOKEN_POST").size();
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra(GCMIntentService.PROPERTY_REG_ID, token + run);
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        assertTrue(ApiStandIn.await(() -> ShadowLog.getLogsForTag("KEY_TOKEN_POST").size() > sent));
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored() {
        return prefs.getString(GCMIntentService.PROPERTY_REG_ID, null);
    }

    @Test
    public void firstTokenIsPostedThenAChangedOneIsPut_eachStoredOnTheServersAnswer() throws Exception {
        receive("token-1");
        assertEquals("token-1" + run, stored());
        assertEquals(122, prefs.getInt("appVersion", 0));

        receive("token-2");
        assertEquals("token-2" + run, stored());
    }

    @Test
    public void pushWithoutMessageKeyIsIgnoredWithoutCrashing() {
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("message_type", "deleted_messages"));
    }

    @Test
    public void changedTokenTheServerRefusesIsNotStored() throws Exception {
        // The server never registered this old token, so it refuses to replace it.
        prefs.edit().putString(GCMIntentService.PROPERTY_REG_ID, "unregistered" + run).putInt("appVersion", 122).commit();
        receive("token-3");
        assertEquals("unregistered" + run, stored());
    }
}
