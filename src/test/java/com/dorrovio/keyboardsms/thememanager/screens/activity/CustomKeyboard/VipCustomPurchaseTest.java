/*
 * Robolectric tests for the custom keyboard VIP flow. The first walks the purchase screen's
 * eight-page carousel, checking the titles, and confirms that tapping purchase neither finishes
 * the screen nor starts anything. The second shows how PreCustomVip routes. With nothing owned, it
 * opens the purchase screen and finishes. Once a product id is written into the
 * "iabv3_owned_products" preferences, it starts InstructionsActivity with that order id. The
 * instructions screen is then built from that intent, and its e-mail button produces an
 * ACTION_SENDTO draft.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Custom keyboard theme purchase: the sales carousel ends unpaid; an order the test marks owned
 * leads to the instructions with its order id and an e-mail draft.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCustomPurchaseTest {

    /**
     * Lets work posted to the main looper, such as page changes and billing replies, run before
     * the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void purchaseScreenShowsItsPagesAndEndsUnpaid() {
        CustomVipPurchaseActvity activity = Robolectric.buildActivity(CustomVipPurchaseActvity.class).setup().get();
        idle();

        AutoScrollViewPager pager = (AutoScrollViewPager) activity.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        TextView title = (TextView) activity.findViewById(R.id.titleTv);
        // The first title is set from HTML, so it is compared after Html.fromHtml. The fourth
        // page's title is compared to the plain string.
        assertEquals(Html.fromHtml(activity.getString(R.string.custom_head_title_1)).toString(), title.getText().toString());

        // Index 3 is the fourth page. With smooth scroll off, the jump completes without
        // animation.
        pager.setCurrentItem(3, false);
        idle();
        assertEquals(activity.getString(R.string.custom_head_title_4), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pagerSubTitleTv).getVisibility());

        activity.findViewById(R.id.purchaseVIPBtn).performClick();
        idle();
        // Staying open with no started activity is what "ends unpaid" means here.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void routerOpensSalesPageUnlessTheOrderIsOwnedThenInstructionsDraftTheMail() {
        Application app = RuntimeEnvironment.getApplication();
        PreCustomVip router = Robolectric.buildActivity(PreCustomVip.class).setup().get();
        idle();
        assertEquals(CustomVipPurchaseActvity.class.getName(),
                shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());

        // Writing the purchase id with "GPA.42" into the owned-products preferences makes that
        // product count as owned. A new router has to be built afterwards, because the existing
        // one has already routed.
        app.getSharedPreferences("iabv3_owned_products", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.custom_google_billing_purchase_id), "GPA.42").commit();
        router = Robolectric.buildActivity(PreCustomVip.class).setup().get();
        idle();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GPA.42", next.getStringExtra("orderId"));

        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, next).setup().get();
        assertEquals("GPA.42", ((TextView) instructions.findViewById(R.id.orderInfo)).getText().toString());
        // Robolectric's package manager only resolves this mailto: intent once a handler is added,
        // so a mail activity is registered before the tap.
        Intent mailApp = new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:"));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mailApp, mail);
        instructions.findViewById(R.id.sendEmail).performClick();
        Intent draft = shadowOf(instructions).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        // The subject is "Order number: " followed by the order id passed in the intent.
        assertEquals("Order number: GPA.42", draft.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
