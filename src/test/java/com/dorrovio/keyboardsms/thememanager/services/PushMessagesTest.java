/*
 * Drives ThemesFirebaseMessagingService with push payloads and checks what comes out:
 * notifications, the intents they open, their buttons, and the popup on the main screen. Each test
 * builds a map with message, adds extras such as version, banner or popup, and passes it to
 * deliver. deliver starts the service with those extras and waits until it stops itself; await
 * then polls the notification manager. setUp and tearDown reset the VIP and keyboard-activation
 * flags in Stuff, which several types check. setUp also starts ApiStandIn, so image URLs point at
 * its images path.
 */
package com.dorrovio.keyboardsms.thememanager.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.StartAndMainScreenTest;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.activities.VIPKeyboardPlusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Push messages delivered to ThemesFirebaseMessagingService as the push stand-in delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private Application app;
    private NotificationManager nm;
    /**
     * Base URL of the served images path, set in setUp; image() appends a file name to it.
     */
    private String images;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both flags start off so type_nonvip and type_activate messages post;
        // gatedMessagesPostNothing turns them on to show the opposite.
        Stuff.set_user_vip(false);
        Stuff.set_keyboard_status(false, app);
        images = ApiStandIn.start() + "images/";
    }

    @After
    public void tearDown() {
        // Reset again so flags a test turned on are not left for the next test.
        Stuff.set_user_vip(false);
        Stuff.set_keyboard_status(false, app);
    }

    private String image() {
        return images + "blue.png";
    }

    /**
     * Builds the base payload with type, title, message and a store url. A null text is stored as
     * a null value, and the caller removes the key when it wants no message at all.
     */
    private static Map<String, String> message(String type, String title, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", title);
        data.put("message", text);
        // The details id in this url is the one the rate button and the popup's download are later
        // expected to open through the market scheme.
        data.put("url", "https://play.google.com/store/apps/details?id=com.keyboard.plus.theme.x");
        return data;
    }

    /** Starts the service with the message as the push stand-in does and waits until it has run. */
    private void deliver(Map<String, String> data) throws InterruptedException {
        Intent intent = new Intent(app, ThemesFirebaseMessagingService.class);
        for (Map.Entry<String, String> e : data.entrySet()) {
            // Each payload entry becomes a string extra on the start intent, which is where the
            // service reads it in these tests.
            intent.putExtra(e.getKey(), e.getValue());
        }
        ServiceController<ThemesFirebaseMessagingService> controller =
                Robolectric.buildService(ThemesFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The service finishes asynchronously, so this polls up to 300 times at 10 ms each, about
        // 3 seconds, for stopSelf; the assertion fails the test if the service never stops.
        for (int i = 0; i < 300 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Running the main looper for 50 ms flushes anything the service posted to the main thread
        // before stopping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls for the notification with this id and runs the main looper between tries, for at most
     * 300 rounds. On timeout it returns null, so callers can assert on the result.
     */
    private Notification await(int id) throws InterruptedException {
        for (int i = 0; i < 300 && shadowOf(nm).getNotification(id) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return shadowOf(nm).getNotification(id);
    }

    private static Intent tap(PendingIntent pendingIntent) {
        // A PendingIntent can hold several intents; the last saved one is the screen the tap
        // brings to the front.
        Intent[] intents = shadowOf(pendingIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    private String text(Notification n, int id) {
        // Inflates the notification's custom RemoteViews into a throwaway parent so a TextView can
        // be read by id.
        View view = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void textMessagesPostTheirTitleAndText() throws Exception {
        // Every text type posts id 333. type_nonvip opens the VIP screen and the other four open
        // the main screen.
        Map<String, Class<?>> types = new HashMap<>();
        types.put("type_normal", ActivityMain.class);
        types.put("type_update", ActivityMain.class);
        types.put("type_activate", ActivityMain.class);
        types.put("custom_theme", ActivityMain.class);
        types.put("type_nonvip", VIPKeyboardPlusActivity.class);
        for (Map.Entry<String, Class<?>> type : types.entrySet()) {
            // Cleared for each type so await cannot return the previous type's notification.
            nm.cancelAll();
            Map<String, String> data = message(type.getKey(), "Title " + type.getKey(), "Text " + type.getKey());
            // A large version lets type_update pass the version check that a version of 1 fails in
            // gatedMessagesPostNothing.
            data.put("version", "100000");
            deliver(data);
            Notification n = await(333);
            assertNotNull(type.getKey(), n);
            assertEquals("Title " + type.getKey(), text(n, R.id.tvTitle));
            assertEquals("Text " + type.getKey(), text(n, R.id.tvSubtitle));
            Intent opens = tap(n.contentIntent);
            assertEquals(type.getValue().getName(), opens.getComponent().getClassName());
            assertEquals("Text " + type.getKey(), opens.getStringExtra("message"));
        }
    }

    @Test
    public void gatedMessagesPostNothing() throws Exception {
        // Four ways to post nothing, in order: an update with version 1, a VIP promo to a VIP
        // user, an activation prompt once the keyboard is active, and an unknown type.
        Map<String, String> update = message("type_update", "Old", "Old version");
        update.put("version", "1");
        deliver(update);
        Stuff.set_user_vip(true);
        deliver(message("type_nonvip", "Go VIP", "Promo"));
        Stuff.set_keyboard_status(true, app);
        deliver(message("type_activate", "Activate", "Activate it"));
        deliver(message("unknown_type", "Unknown", "Unknown"));
        // There is one check at the end, so each delivery must still stop the service by itself,
        // which deliver asserts.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void imageMessageCarriesItsTitleAndTextToTheMainScreen() throws Exception {
        Map<String, String> data = message("type_image", "New theme", "Try the new theme");
        // The image type carries both pictures; both point at the same served file.
        data.put("banner", image());
        data.put("popup", image());
        deliver(data);
        Intent opens = tap(await(333).contentIntent);
        assertEquals(ActivityMain.class.getName(), opens.getComponent().getClassName());
        assertEquals("New theme", opens.getStringExtra("title"));
        assertEquals("Try the new theme", opens.getStringExtra("message"));
        assertEquals("type_image", opens.getStringExtra("type"));
        // The pushNotification extra marks this main-screen launch as coming from a push.
        assertTrue(opens.getBooleanExtra("pushNotification", false));
    }

    @Test
    public void activateRedirectShowsFixedTextsOrTheImageOnceActivated() throws Exception {
        Map<String, String> data = message("type_activate_redirect", "Glitter", "New glitter theme");
        data.put("popup", image());
        deliver(data);
        Notification n = await(333);
        // Before activation the layout shows a fixed title and a sentence built around the push
        // title "Glitter", not the sent text.
        assertEquals("Keyboard Plus", text(n, R.id.tvTitle));
        assertEquals("Activate Keyboard Plus and get the new Glitter Keyboard theme", text(n, R.id.tvSubtitle));

        nm.cancelAll();
        // Once the keyboard is active, the same payload is handled as type_image and carries the
        // original text.
        Stuff.set_keyboard_status(true, app);
        deliver(data);
        Intent opens = tap(await(333).contentIntent);
        assertEquals("type_image", opens.getStringExtra("type"));
        assertEquals("New glitter theme", opens.getStringExtra("message"));
    }

    @Test
    public void bannerMessageIsPostedOnceItsImageArrives() throws Exception {
        Map<String, String> data = message("type_banner", "Big banner", "Banner text");
        data.put("popup", image());
        deliver(data);
        // Banner and rate messages use id 345 and the platform title extra rather than the custom
        // layout's text.
        Notification n = await(345);
        assertNotNull(n);
        assertEquals("Big banner", n.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = tap(n.contentIntent);
        assertEquals("Banner text", opens.getStringExtra("message"));
        assertEquals("type_banner", opens.getStringExtra("type"));
    }

    private void click(Notification n, int id) {
        // performClick on the applied expanded layout fires the button's pending intent, and
        // idling lets the receiver handle the broadcast.
        n.bigContentView.apply(app, new FrameLayout(app)).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void rateMessageIsPostedAndItsButtonsReachTheReceiver() throws Exception {
        Map<String, String> data = message("type_rate", "Rate us", "Five stars?");
        data.put("popup", image());
        deliver(data);
        Notification n = await(345);
        assertEquals("Rate us", n.extras.getString(Notification.EXTRA_TITLE));

        click(n, R.id.btnRate);
        // Rate opens the store through the market scheme with the url's id, and the notification
        // is removed.
        assertEquals("market://details?id=com.keyboard.plus.theme.x", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(nm).getNotification(345));

        // Redelivered so there is a fresh notification; Cancel only removes it and starts no
        // activity.
        deliver(data);
        click(await(345), R.id.btnCancel);
        assertNull(shadowOf(nm).getNotification(345));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static Intent storeOpened(Activity activity) {
        // Drains the activity's started intents and returns the first market link, skipping
        // anything else the main screen starts; it returns null if there is none.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getDataString() != null && next.getDataString().startsWith("market:")) {
                return next;
            }
        }
        return null;
    }

    /** The tapped notification's intent opens the main screen, whose onCreate shows the push's popup. */
    private Activity open(Notification n) {
        Intent opens = tap(n.contentIntent);
        assertEquals(ActivityMain.class.getName(), opens.getComponent().getClassName());
        // StartAndMainScreenTest.prepareMainScreen runs before the main screen is built with the
        // tap's intent.
        StartAndMainScreenTest.prepareMainScreen();
        Activity main = Robolectric.buildActivity(ActivityMain.class, opens).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return main;
    }

    @Test
    public void tappingAPushOpensItsPopupWhoseDownloadGoesToTheStore() throws Exception {
        Map<String, String> data = message("type_normal", "Sale", "Half price themes");
        data.put("popup", image());
        deliver(data);
        Activity main = open(await(333));

        // The popup is the latest AlertDialog the main screen showed. Its banner text is the push
        // text, and Download opens the store link and closes it.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals("Half price themes", ((TextView) popup.findViewById(R.id.bannerText)).getText().toString());
        popup.findViewById(R.id.btnDownload).performClick();
        assertEquals("market://details?id=com.keyboard.plus.theme.x", storeOpened(main).getDataString());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void tappingAnUpdatePushOpensTheStoreListing() throws Exception {
        Map<String, String> data = message("type_update", "Update", "A new version is out");
        data.put("version", "100000");
        deliver(data);
        Activity main = open(await(333));
        // An update push opens the store listing straight from the main screen; no popup is
        // involved.
        assertEquals("market://details?id=com.keyboard.plus.theme.x", storeOpened(main).getDataString());
    }

    @Test
    public void whileACustomOrderIsOwnedMessagesAreSwallowedAndTheOrderReplyConsumesIt() throws Exception {
        String productId = app.getString(R.string.custom_google_billing_purchase_id);
        android.content.SharedPreferences owned = app.getSharedPreferences("iabv3_owned_products", Context.MODE_PRIVATE);
        // Marks the custom theme product as owned in iabv3_owned_products, with the order id that
        // the custom_theme reply below names.
        owned.edit().putString(productId, "GPA.1234").commit();

        // A message without text and one whose text lacks the order id are both taken while the
        // order is owned, and neither removes ownership.
        Map<String, String> noText = message("type_normal", "Hello", null);
        noText.remove("message");
        deliver(noText);
        deliver(message("type_normal", "Hello", "Unrelated"));
        assertTrue(owned.contains(productId));

        // A custom_theme message naming the order removes the owned entry.
        deliver(message("custom_theme", "Your theme", "Order GPA.1234 is ready"));
        // The empty check also covers the two type_normal deliveries, which without the owned
        // order would each post id 333.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(!owned.contains(productId));
    }
}
