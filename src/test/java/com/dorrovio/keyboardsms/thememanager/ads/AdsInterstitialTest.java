/*
 * Checks that tapping download on the SMS theme preview goes through the ad step first and opens
 * the store only afterwards. The preview gets a non-VIP user and a theme model with a web store
 * link. Even when no ad is available, the store intent must still arrive once the main looper has
 * run.
 */
package com.dorrovio.keyboardsms.thememanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity.PreviewSmsActivity;
import com.talnerix.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** Download waits for the interstitial; with no ad from either source the store page still follows. */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    @Test
    public void download_withNoAdFill_opensStoreOnlyAfterTheAdChainEnds() {
        GetThemesListingItem model = new GetThemesListingItem("Blue", new ArrayList<String>(),
                "https://play.google.com/store/apps/details?id=com.sms.theme.blue", "sms");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreviewSmsActivity.class)
                .putExtra("model", model).putExtra("isUserVip", false);
        Activity preview = Robolectric.buildActivity(PreviewSmsActivity.class, start).setup().get();

        preview.findViewById(R.id.download).performClick();
        // Right after the tap nothing has started yet, which shows that the store waits for the ad
        // step to end.
        assertNull(shadowOf(preview).getNextStartedActivity());

        // One second of looper time lets the ad attempts fail in turn and the chain finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The https store link is expected to be rewritten as a market URI with the same package
        // id.
        assertEquals("market://details?id=com.sms.theme.blue", store.getDataString());
    }
}
