/*
 * Sends broadcasts to the app's receivers as the system would and checks the effect. Each test
 * delivers an intent through the application and runs the main looper briefly so the receiver
 * runs. It then inspects the recorded broadcasts, the started services, the scheduled alarms or
 * the static flag the receiver changes.
 */
package com.dorrovio.keyboardsms.thememanager.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.utils.AlarmChangeVipIcon.Service_vip;
import com.velnenor.VelneNor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Broadcast receivers as the system delivers broadcasts to them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Scans every broadcast sent so far for the keyboard's confirmation and returns null when none
     * was sent.
     */
    private Intent confirmation() {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.request.show.emoji.theme".equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    @Test
    public void showEmojiRequestReachesTheKeyboardAndIsConfirmed() {
        // The running keyboard takes the request (its window cannot be shown here, so its emoji
        // panel stays closed) and the receiver confirms.
        Robolectric.buildService(VelneNor.class).create();
        // The intent is addressed by component with no action, so only ShowEmojiReceiver receives
        // it.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ShowEmojiReceiver.class)));
        idle();
        Intent confirmation = confirmation();
        assertNotNull(confirmation);
        assertTrue(confirmation.getBooleanExtra("isShowedEmoji", false));
    }

    @Test
    public void closeRequestIsNotConfirmed() {
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ShowEmojiReceiver.class))
                .putExtra("closeEmojiPopup", true));
        idle();
        // With closeEmojiPopup set and no keyboard service created in this test, no confirmation
        // may be sent.
        assertEquals(null, confirmation());
    }

    private Intent removed(String packageName) {
        return new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName))
                .setComponent(new ComponentName(app, com.dorrovio.keyboardsms.thememanager.utils.brodcast.ThemeListener.class));
    }

    @Test
    public void removingAThemePackageIsNoticed() {
        // The flag is static and outlives the test, so it is reset both before and after.
        ActivityMain.isUninstallTheme = false;
        app.sendBroadcast(removed("com.other.app"));
        idle();
        assertFalse(ActivityMain.isUninstallTheme);
        // This package name counts as a theme package, while the unrelated name before it did not
        // change the flag.
        app.sendBroadcast(removed("com.keyboardplus.neon"));
        idle();
        assertTrue(ActivityMain.isUninstallTheme);
        ActivityMain.isUninstallTheme = false;
    }

    @Test
    public void bootStartsTheVipIconServiceWhichSchedulesItsNextRun() {
        // No component is set, so the receivers registered for the boot action get it, and one of
        // them must start Service_vip.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Service_vip.class.getName(), started.getComponent().getClassName());

        // Runs the started service through one start command and then destroys it. The scheduled
        // alarm must still be there after the service is gone.
        Robolectric.buildService(Service_vip.class, started).create().startCommand(0, 1).destroy();
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
