/*
 * Stand-in for the maker's Google Analytics events module (module.themejunky.com.tj_gae).
 * Sends nothing anywhere: each event is written to the log under the tag "GAE" with the
 * tracking id it was created for.
 */
package module.themejunky.com.tj_gae;

import android.content.Context;

import com.talnerix.keyboardplus.utils.Log;

public class Module_GoogleAnalyticsEvents {

    private static final String TAG = "GAE";

    private static Module_GoogleAnalyticsEvents instance;

    private final String trackingId;

    private Module_GoogleAnalyticsEvents(String trackingId) {
        this.trackingId = trackingId;
    }

    public static synchronized Module_GoogleAnalyticsEvents getInstance(Context context, String trackingId) {
        if (instance == null) {
            instance = new Module_GoogleAnalyticsEvents(trackingId);
        }
        return instance;
    }

    public void getEvents(String category, String action, String label) {
        Log.d(TAG, trackingId + " event: " + category + " / " + action + " / " + label);
    }
}
