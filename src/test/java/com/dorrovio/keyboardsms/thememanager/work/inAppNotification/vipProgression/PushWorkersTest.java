/*
 * Runs the VIP progression workers Stage1, Stage2 and Stage3 through a WorkManager that is set up
 * per test, and reads what they post to the notification manager and write to default preferences.
 * run enqueues one request and polls its WorkInfo until it finishes, idling the main looper
 * meanwhile. It requires SUCCEEDED even when a worker posts nothing. tearDown clears WorkManager's
 * static instances so the next test's initialize call takes effect.
 */
package com.dorrovio.keyboardsms.thememanager.work.inAppNotification.vipProgression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.talnerix.keyboardplus.iap.vip.activities.VIPPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Executors;

/** The VIP progression workers run through WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class PushWorkersTest {

    private Context app;
    private NotificationManager nm;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Single-thread executors keep the work off the test thread. WorkManager.initialize throws
        // if an instance is already set, which is why tearDown clears both static instances.
        WorkManager.initialize(app, new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor())
                .build());
    }

    /** Both WorkManager singletons go, or the next test's work would run with this test's app. */
    @After
    public void tearDown() throws Exception {
        WorkManagerImpl.setDelegate(null);
        // sDefaultInstance is a private static field, so reflection is used to null it.
        Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** Runs the worker to its end, then lets the billing answer it posted reach the main thread. */
    private void run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager.getInstance(app).enqueue(request);
        UUID id = request.getId();
        WorkInfo info = null;
        // Up to 500 rounds of 10 ms, about 5 seconds. Idling in each round lets main-thread
        // callbacks the worker waits on run; get() blocks on the WorkInfo future.
        for (int i = 0; i < 500 && (info == null || !info.getState().isFinished()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            info = WorkManager.getInstance(app).getWorkInfoById(id).get();
        }
        // A worker that decides not to post must still report success.
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void eachStagePostsItsVipOffer() throws Exception {
        // Index i pairs each stage with its title. The stage number i + 1 also names the discount
        // extra and the stage_N_complete flag.
        String[] titles = {"Be a VIP member!", "Limited time offer for VIP!", "Special discount!"};
        Class<?>[] stages = {Stage1.class, Stage2.class, Stage3.class};
        for (int i = 0; i < 3; i++) {
            // Cleared each round because every stage posts under id 2000, so a leftover offer
            // could otherwise pass.
            nm.cancelAll();
            run(stages[i].asSubclass(ListenableWorker.class));
            Notification n = shadowOf(nm).getNotification(2000);
            assertNotNull(n);
            assertEquals(titles[i], n.extras.getString(Notification.EXTRA_TITLE));
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(VIPPurchaseActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals("stage_" + (i + 1), opens.getStringExtra("discount"));
            assertTrue(prefs.getBoolean("stage_" + (i + 1) + "_complete", false));
        }
    }

    @Test
    public void noOfferForASubscriberNorForAStageAlreadyShown() throws Exception {
        // With its completion flag already set, a stage posts nothing.
        prefs.edit().putBoolean("stage_2_complete", true).commit();
        run(Stage2.class);
        assertNull(shadowOf(nm).getNotification(2000));

        // Owning vip_subscription stops Stage1 from posting and leaves its flag unset.
        app.getSharedPreferences("iabv3_owned_subscriptions", Context.MODE_PRIVATE)
                .edit().putString("vip_subscription", "GPA.1").commit();
        run(Stage1.class);
        assertNull(shadowOf(nm).getNotification(2000));
        assertFalse(prefs.getBoolean("stage_1_complete", false));
    }
}
