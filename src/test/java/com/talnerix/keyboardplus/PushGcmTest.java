package com.talnerix.keyboardplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * GCM token registration: a local route on the host and port of the base URL setting answers
 * /token the way the registration server does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushGcmTest {

    private final List<String[]> requests = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private HttpServer server;
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Uri base = Uri.parse(app.getString(R.string.api_base_url));
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/token", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new String[]{exchange.getRequestMethod(), body});
            byte[] answer = ("[{\"status\":" + status + "}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void receive(String token) throws InterruptedException {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra(GCMIntentService.PROPERTY_REG_ID, token);
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        int seen = requests.size();
        for (int i = 0; i < 300 && requests.size() == seen; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void firstTokenIsPostedAndStoredOnA200Answer() throws Exception {
        receive("token-1");
        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0)[0]);
        JSONObject body = new JSONObject(requests.get(0)[1]);
        assertEquals("token-1", body.getString("new_token"));
        assertEquals("android", body.getString("device"));
        assertEquals("token-1", prefs.getString(GCMIntentService.PROPERTY_REG_ID, null));
        assertEquals(122, prefs.getInt("appVersion", 0));
    }

    @Test
    public void changedTokenIsPutAndKeptOnlyOnA200Answer() throws Exception {
        prefs.edit().putString(GCMIntentService.PROPERTY_REG_ID, "token-1").putInt("appVersion", 122).commit();
        receive("token-1");
        assertTrue(requests.isEmpty());

        status = 500;
        receive("token-2");
        assertEquals("PUT", requests.get(0)[0]);
        assertEquals("token-1", new JSONObject(requests.get(0)[1]).getString("old_token"));
        assertEquals("token-1", prefs.getString(GCMIntentService.PROPERTY_REG_ID, null));

        status = 200;
        receive("token-2");
        assertEquals("token-2", prefs.getString(GCMIntentService.PROPERTY_REG_ID, null));
    }
}
