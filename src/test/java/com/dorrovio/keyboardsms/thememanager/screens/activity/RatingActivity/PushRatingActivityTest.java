/*
 * Robolectric tests of RatingActivity's two buttons. Each test builds the activity through a full
 * lifecycle, clicks one button and checks that the activity finishes. The rate path must also
 * start a market intent for the app's own package and leave a count of 1 under "wasRated" in the
 * default preferences, while the later path starts nothing.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.RatingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.talnerix.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushRatingActivityTest {

    @Test
    public void rateOpensTheStoreAndCountsTheRating() {
        ActivityController<RatingActivity> controller = Robolectric.buildActivity(RatingActivity.class).setup();
        RatingActivity activity = controller.get();
        activity.findViewById(R.id.button_rate).performClick();
        // The activity is paused before any check, so the preference read below sees the state
        // after that lifecycle step.
        controller.pause();

        assertTrue(activity.isFinishing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // 0 is the default for a missing key, so this passes only if 1 was actually stored.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("wasRated", 0));
    }

    @Test
    public void laterClosesWithoutTheStore() {
        RatingActivity activity = Robolectric.buildActivity(RatingActivity.class).setup().get();
        activity.findViewById(R.id.button_later).performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns null when no activity was started, so this proves the
        // store was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
