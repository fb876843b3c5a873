/*
 * Exercises the VIP purchase flow: VIPPurchaseActivity's offer rows per stage, a purchase that
 * ends unpaid, and the back-press discount dialog. It also checks the VIP answer
 * InAppPurchaseService gives through IAPBridgelInterface. Tests build an activity or bind the
 * service, then idle the main looper for 200 ms so billing answers arrive before views are read.
 * Ownership is written straight into the iabv3_owned_subscriptions preferences. tearDown empties
 * the static InAppPurchaseService.vipItems so one test's items do not carry over.
 */
package com.talnerix.keyboardplus.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnerix.iapbridge.IAPBridgelInterface;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.activities.VIPKeyboardPlusActivity;
import com.talnerix.keyboardplus.iap.vip.activities.VIPPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * VIP subscription: the purchase screen's offers per stage (the billing stand-in's store
 * listings), the unpaid answer, and the VIP state that InAppPurchaseService reports through the
 * bridge. Ownership exists only because a test adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        InAppPurchaseService.vipItems.clear();
    }

    private static void idle() {
        // 200 ms gives answers posted back to the main thread time to arrive before a view or the
        // bridge is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private LinearLayout offers(VIPPurchaseActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.subscriptionItems);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void vipActionOpensPurchaseScreenWithTheStoredStagesOffers() {
        // The VIP_PURCHASE action must resolve to VIPPurchaseActivity, so other components can
        // open it by action alone.
        ResolveInfo target = app.getPackageManager().resolveActivity(
                new Intent("com.talnerix.keyboardplus.iap.VIP_PURCHASE"), PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(VIPPurchaseActivity.class.getName(), target.activityInfo.name);

        // stage_2 stored in vip_stage selects that stage's prices. The monthly row shows 3.49 EUR
        // here, against 4.99 EUR with no stage in the next test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("vip_stage", "stage_2").commit();
        VIPPurchaseActivity activity = Robolectric.buildActivity(VIPPurchaseActivity.class,
                new Intent("com.talnerix.keyboardplus.iap.VIP_PURCHASE")).setup().get();
        idle();

        LinearLayout offers = offers(activity);
        assertEquals(View.VISIBLE, offers.getVisibility());
        // Three rows, with 1 month first and 12 months last; the last row's price label is the
        // per_month string.
        assertEquals(3, offers.getChildCount());
        assertEquals("1", text(offers.getChildAt(0), R.id.subscriptionMonthsTv));
        assertEquals("3.49 EUR", text(offers.getChildAt(0), R.id.subscriptionTotalTv));
        assertEquals("12", text(offers.getChildAt(2), R.id.subscriptionMonthsTv));
        assertEquals("25.20 EUR", text(offers.getChildAt(2), R.id.subscriptionTotalTv));
        assertEquals(app.getString(R.string.per_month), text(offers.getChildAt(2), R.id.subscriptionPriceLabelTv));
    }

    @Test
    public void choosingAnOfferEndsUnpaidAndTheUserStaysNonVip() throws Exception {
        // No discount extra and no stored stage, so the base prices apply and the monthly row
        // shows 4.99 EUR.
        VIPPurchaseActivity activity = Robolectric.buildActivity(VIPPurchaseActivity.class).setup().get();
        idle();

        View monthly = offers(activity).getChildAt(0);
        assertEquals("4.99 EUR", text(monthly, R.id.subscriptionTotalTv));
        monthly.performClick();
        // Pressing purchase after selecting the monthly row gets an unpaid answer: the screen
        // stays open, nothing else starts, and the bridge still reports non-VIP.
        activity.findViewById(R.id.purchaseVIPBtn).performClick();
        idle();

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(bridge().isUserSubscribedToVIP());
    }

    @Test
    public void productMarkedOwnedByTheTestMakesTheServiceReportVip() throws Exception {
        IAPBridgelInterface bridge = bridge();
        assertFalse(bridge.isUserSubscribedToVIP());
        // Three VIP subscriptions are known before any is owned.
        assertEquals(3, bridge.getVIPSubscriptions().size());

        // Writing the annual product id into the owned subscriptions turns isUserSubscribedToVIP
        // true on the same bridge, without rebinding.
        app.getSharedPreferences("iabv3_owned_subscriptions", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.vip_s3_annually_subscription), "order-1").commit();
        assertTrue(bridge.isUserSubscribedToVIP());

        // A screen binding the service by its action sees the same answer.
        Intent bind = new Intent("com.talnerix.keyboardplus.iap.IAPService").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(bind, 0);
        assertEquals(InAppPurchaseService.class.getName(), service.serviceInfo.name);
        assertTrue("other apps bind it", service.serviceInfo.exported);
        // Robolectric hands this binder to any bindService call for this intent, so the screen
        // talks to the same service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, InAppPurchaseService.class), bridge.asBinder());
        VIPKeyboardPlusActivity screen = Robolectric.buildActivity(VIPKeyboardPlusActivity.class).setup().get();
        idle();
        assertTrue(screen.isCurrentUserSubscribedToVIP());
    }

    @Test
    public void leavingADiscountStageOffersTheDealOnceThenFallsBackToStageOne() {
        // The stage_2 discount extra opens the discount stage. Back then shows a dialog instead of
        // finishing the screen.
        ActivityController<VIPPurchaseActivity> controller = Robolectric.buildActivity(VIPPurchaseActivity.class,
                new Intent().putExtra("discount", "stage_2")).setup();
        VIPPurchaseActivity activity = controller.get();
        idle();

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        // Declining finishes the screen and stores stage_1 in vip_stage; the rows then show that
        // stage's monthly 4.99 EUR.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals("stage_1", PreferenceManager.getDefaultSharedPreferences(app).getString("vip_stage", null));
        assertEquals("4.99 EUR", text(offers(activity).getChildAt(0), R.id.subscriptionTotalTv));
    }

    private IAPBridgelInterface bridge() {
        // Creates the service, takes the binder onBind returns for the bind action, and idles so
        // the service's setup finishes. It then wraps the binder as the interface, in process.
        InAppPurchaseService service = Robolectric.buildService(InAppPurchaseService.class).create().get();
        IBinder binder = service.onBind(new Intent("com.talnerix.keyboardplus.iap.IAPService"));
        idle();
        return IAPBridgelInterface.Stub.asInterface(binder);
    }
}
