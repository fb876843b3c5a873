/*
 * Drives the two full-screen ad activities and the ad managers with no real ad fill. Each screen
 * test waits on the main looper for the ad block and then checks the two ways out: one only closes
 * the screen, and the stop-ads button closes it and sends the VIP purchase action. The last test
 * checks that listing managers keep separate ad blocks and that the shared manager's mini block
 * follows the newest activity.
 */
package com.dorrovio.keyboardsms.thememanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_Listing;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MiniInterstitial.MiniInterstitial;
import com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewSmsInterstitial.PreviewSmsInterstitial;
import com.talnerix.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The two full-screen ad screens with no ad fill: the ad block is in place, and each way out works. */
@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest {

    private static final String VIP_PURCHASE = "com.talnerix.keyboardplus.iap.VIP_PURCHASE";

    private static void idle() {
        // Six seconds of looper time lets delayed ad loading and its fallbacks finish before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void smsPreviewInterstitial_showsAdBlock_backdropCloses_stopAdsOpensVip() {
        Activity screen = Robolectric.buildActivity(PreviewSmsInterstitial.class).setup().get();
        idle();
        ViewGroup ads = screen.findViewById(R.id.containerAddsSmsPreview);
        // Exactly one child means the ad block was added once, even though no ad was filled.
        assertEquals(1, ads.getChildCount());

        screen.findViewById(com.kplayout2019.R.id.container).performClick();
        assertTrue(screen.isFinishing());

        // Uses a fresh screen, because the first one is already finishing.
        Activity again = Robolectric.buildActivity(PreviewSmsInterstitial.class).setup().get();
        again.findViewById(R.id.spinner_anim_1).performClick();
        assertTrue(again.isFinishing());
        assertEquals(VIP_PURCHASE, shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void miniInterstitial_showsAdBlock_dismissCloses_stopAdsOpensVip() {
        Activity screen = Robolectric.buildActivity(MiniInterstitial.class).setup().get();
        idle();
        ViewGroup ads = screen.findViewById(R.id.containerAdds);
        assertEquals(1, ads.getChildCount());

        screen.findViewById(R.id.containerDismis).performClick();
        assertTrue(screen.isFinishing());
        // Dismissing must not start anything, unlike the stop-ads button.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        Activity again = Robolectric.buildActivity(MiniInterstitial.class).setup().get();
        again.findViewById(R.id.spinner_anim_1).performClick();
        assertTrue(again.isFinishing());
        Intent vip = shadowOf(again).getNextStartedActivity();
        assertEquals(VIP_PURCHASE, vip.getAction());
    }

    @Test
    public void eachListingHasItsOwnAdBlock_andTheMiniBlockFollowsANewScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        AddsManager_Listing one = new AddsManager_Listing(first), two = new AddsManager_Listing(first);
        // Two managers created on the same activity must not share one ad block object.
        assertNotSame(one.getFinalAdds(), two.getFinalAdds());

        // Creates the shared manager on the first activity before that activity finishes, so the
        // next call has to rebind it to the second activity.
        AddsManager.getmInstance(first);
        first.finish();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, AddsManager.getmInstance(second).getMini().getContext());
    }
}
