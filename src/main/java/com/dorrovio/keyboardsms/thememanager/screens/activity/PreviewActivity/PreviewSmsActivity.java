/*
 * Shows a full-screen pager of one theme's screenshots and sends analytics events for each way the
 * user leaves, downloads or shares. The theme item and a VIP flag arrive as extras on the
 * launching Intent. onCreate reads a stored preference string, then builds the views and pager in
 * fetchViewsAndInits, and only then starts the image shake on the view that method found. The page
 * listener counts forward page moves in countSwipes and rewrites the stored preference for non-VIP
 * users; every click handler and the back handler later read countSwipes to pick an event action
 * per theme family. Download loads an interstitial with this activity as listener, and only its
 * closed callback sends the user to the store, while share hands the store link to a system
 * chooser.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.ads.AdsListener;
import com.dorrovio.keyboardsms.thememanager.ads.InitInterstitial;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

/**
 * Holds the swipe state shared by the pager listener and by the click and back handlers.
 * countSwipes and prevTab live only as long as this instance, because nothing here saves them to a
 * Bundle, so a recreated activity starts counting from zero again.
 */
public class PreviewSmsActivity extends Activity implements View.OnClickListener, AdsListener {
    /**
     * Theme item deserialized from the "model" extra. Every handler reads its family, name or
     * store link, so the launching Intent must carry it before onCreate runs.
     */
    private GetThemesListingItem model;
    /**
     * Index of the last selected page. Starting at -1 makes it lower than any real index, so the
     * first page change is always counted as a forward move.
     */
    protected int prevTab = -1;
    /**
     * Number of page selections whose index is higher than the one before. Moving back and then
     * forward again counts twice: pages 0→1→0→1 give 2, because the second 0→1 compares 0 < 1.
     */
    protected int countSwipes = 0;
    /**
     * Assigned in fetchViewsAndInits and handed to startShakeImage in onCreate, so it must be
     * found before that call runs.
     */
    private ImageView mImageShake;
    /**
     * Analytics object owned by MainApplication and only borrowed here. Each event passes three
     * strings: a category for the theme family, an action naming the trigger and swipe bucket, and
     * a label with the theme name.
     */
    private Module_GoogleAnalyticsEvents mGAE;
    /**
     * Boxed flag from the "isUserVip" extra. When it is true, page changes never rewrite the
     * stored preference, because both write branches require it to be false.
     */
    private Boolean isUserVip;
    /**
     * Copy of the stored preference, taken once in onCreate. Writes in onPageSelected go to
     * storage but not to this field, so the branches there keep testing the value that was stored
     * when the activity opened.
     */
    String one_time_yes_one_time_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_sms);
        // Defaults to "1" when the key has never been written. A first run therefore behaves as if
        // "1" were stored and becomes eligible for the write on the second forward swipe.
        one_time_yes_one_time_no = PreferenceManager.getDefaultSharedPreferences(this).getString("one_time_yes_one_time_no", "1");


        // The cast requires the application object to be a MainApplication, otherwise onCreate
        // throws ClassCastException. The analytics object is shared, not created here.
        mGAE = ((MainApplication) getApplication()).mGAE;
        // Forces the window to fill the screen in both dimensions, overriding any size the window
        // theme would give.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Must run before the shake call below, because it assigns mImageShake. Swapping the two
        // calls would pass null as the image to shake.
        fetchViewsAndInits();

        ((MainApplication) getApplication()).startShakeImage(PreviewSmsActivity.this, mImageShake, 1000, 2000);
    }

    /**
     * Reads the Intent extras, binds the three buttons and the title, and builds the screenshot
     * pager. It dereferences model directly, so a missing "model" extra fails here with a
     * NullPointerException.
     */
    private void fetchViewsAndInits() {
        model = (GetThemesListingItem) getIntent().getSerializableExtra("model");
        isUserVip = (Boolean) getIntent().getSerializableExtra("isUserVip");

        // All three buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        mImageShake = (ImageView) findViewById(R.id.nImageShake);
        // The title id comes from the com.facebook R class, as written, and must resolve to a
        // TextView inside activity_preview_sms for the cast and setText to work.
        TextView theme_name = (TextView) findViewById(com.facebook.R.id.title);
        theme_name.setText(model.getName());

        ViewPager pager = (ViewPager) findViewById(R.id.viewpagersms);
        // The model's screenshot strings are added to a new list that is handed to the adapter.
        // With no screenshots the pager has nothing to swipe, and countSwipes stays 0 for every
        // event.
        ArrayList<String> images = new ArrayList<>();
        images.addAll(model.getScreenshots());
        AdapterSmsPreview adapter = new AdapterSmsPreview(PreviewSmsActivity.this, images);
        pager.setAdapter(adapter);
        // This runs before the listener is attached, so selecting page 0 here is never counted as
        // a swipe.
        pager.setCurrentItem(0);
        pager.setClipToPadding(false);
        // With clipping off and 250 pixels of right padding, each page is narrower than the pager,
        // and the next screenshot shows in the right margin.
        pager.setPadding(0, 0, 250, 0);
        // Only onPageSelected does any work; the two scroll callbacks stay empty.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A move is forward when its index is higher than the last selected page. For
                // example, with prevTab 2, position 3 counts and position 1 does not, but prevTab
                // is updated in both cases.
                if (prevTab < position) {
                    countSwipes++;
                    // Forward swipes toggle the stored "one time yes, one time no" flag for non-VIP users
                    if (countSwipes == 2 && one_time_yes_one_time_no.equals("1") && !isUserVip) {
                        // Only the second forward move writes "2", and only when the activity
                        // opened with "1". The third and later moves match neither branch, because
                        // the field still holds "1".
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PreviewSmsActivity.this).edit();
                        editor.putString("one_time_yes_one_time_no", "2");
                        // The compat wrapper applies the edit, and this handler does not wait for
                        // or check the result of the write.
                        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
                        Log.d("Asdfasdf", "Afasdf");
                    } else if (one_time_yes_one_time_no.equals("2") && !isUserVip) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PreviewSmsActivity.this).edit();
                        editor.putString("one_time_yes_one_time_no", "1");
                        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
                    }
                }
                // Recorded after the comparison, so the next selection is compared against this
                // page.
                prevTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Dispatches on view id to back, download or share. Back and share send their events before
     * acting. Download starts the ad load first and then sends its events.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // Maps family strings to analytics categories: "launcher" to Launchers, "locker" to
            // LiveWall and "sms" to Sms. Any other family sends no event, but the activity still
            // finishes below.
            switch (model.getFamily()) {
                case "launcher":
                    // Counts 0 to 8 each get their own action name. For example, 3 swipes sends
                    // "Swipe -> back button 3".
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("Launchers", "Swipe -> back button 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("Launchers", "Swipe -> back button 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("Launchers", "Swipe -> back button 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("Launchers", "Swipe -> back button 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("Launchers", "Swipe -> back button 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("Launchers", "Swipe -> back button 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("Launchers", "Swipe -> back button 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("Launchers", "Swipe -> back button 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("Launchers", "Swipe -> back button 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            // Counts above 8 share one bucket, and the label says "8+" instead of
                            // the number, so 12 swipes sends the same event as 9.
                            mGAE.getEvents("Launchers", "Swipe -> back button 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    // The unbucketed action is sent in addition to the bucket. Its label carries
                    // the exact count, so 12 swipes shows up here as 12.
                    mGAE.getEvents("Launchers", "Swipe -> back button", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
                case "locker":
                    // Same buckets as the launcher case, sent under the LiveWall category.
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("LiveWall", "Swipe -> back button 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    mGAE.getEvents("LiveWall", "Swipe -> back button", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
                case "sms":
                    // Same buckets again, sent under the Sms category.
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("Sms", "Swipe -> back button 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("Sms", "Swipe -> back button 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("Sms", "Swipe -> back button 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("Sms", "Swipe -> back button 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("Sms", "Swipe -> back button 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("Sms", "Swipe -> back button 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("Sms", "Swipe -> back button 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("Sms", "Swipe -> back button 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("Sms", "Swipe -> back button 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("Sms", "Swipe -> back button 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    mGAE.getEvents("Sms", "Swipe -> back button", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
            }
            // finish() closes the activity directly without going through onBackPressed. A tap on
            // the back button therefore records "back button" events and never the "back pressed"
            // ones.
            finish();
        } else if (view.getId() == R.id.download) {
            // This activity is passed as the ad listener, so isInterstitialClosed is the only
            // place that sends the user to the store. The activity stays open after the tap.
            InitInterstitial initInterstitial = new InitInterstitial(
                    "YOUR_PLACEMENT_ID",
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", PreviewSmsActivity.this);
            // Starts loading the ad. The store redirect waits for the closed callback instead of
            // running in this branch.
            initInterstitial.loadingFirstAdManager(PreviewSmsActivity.this, "TestInfoInterstitial");
            Log.d("asdfasdf", "Clicked");
            Log.d("promsads", "Clicked on Download" + model.getName());
            // Download events use the same family mapping and 0–8/8+ buckets as the back button,
            // and each family also gets a "Preview" event labelled "Downloaded" plus the theme
            // name.
            switch (model.getFamily()) {
                case "launcher":
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("Launchers", "Swipe -> download 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("Launchers", "Swipe -> download 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("Launchers", "Swipe -> download 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("Launchers", "Swipe -> download 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("Launchers", "Swipe -> download 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("Launchers", "Swipe -> download 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("Launchers", "Swipe -> download 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("Launchers", "Swipe -> download 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("Launchers", "Swipe -> download 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("Launchers", "Swipe -> download 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    // Sent after the bucket, so each launcher download yields three events in
                    // order: the bucket, Preview, and the summary with the exact count.
                    mGAE.getEvents("Launchers", "Preview", "Downloaded " + model.getName());
                    mGAE.getEvents("Launchers", "Swipe -> download", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    Log.d("testswipe", "Launchers Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
                case "locker":
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("LiveWall", "Swipe -> download 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("LiveWall", "Swipe -> download 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("LiveWall", "Swipe -> download 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("LiveWall", "Swipe -> download 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("LiveWall", "Swipe -> download 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("LiveWall", "Swipe -> download 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("LiveWall", "Swipe -> download 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("LiveWall", "Swipe -> download 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("LiveWall", "Swipe -> download 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("LiveWall", "Swipe -> download 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    // The locker branch writes its debug log before the Preview event. In the
                    // launcher branch the log comes after both summary events.
                    Log.d("testswipe", "LiveWall Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    mGAE.getEvents("LiveWall", "Preview", "Downloaded " + model.getName());
                    mGAE.getEvents("LiveWall", "Swipe -> download", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
                case "sms":
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("Sms", "Swipe -> download 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("Sms", "Swipe -> download 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("Sms", "Swipe -> download 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("Sms", "Swipe -> download 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("Sms", "Swipe -> download 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("Sms", "Swipe -> download 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("Sms", "Swipe -> download 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("Sms", "Swipe -> download 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("Sms", "Swipe -> download 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("Sms", "Swipe -> download 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    // The same three events for sms, with no debug log line.
                    mGAE.getEvents("Sms", "Preview", "Downloaded " + model.getName());
                    mGAE.getEvents("Sms", "Swipe -> download", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
            }
        } else if (view.getId() == R.id.share) {
            // Share events use the same family mapping and buckets, plus a "Preview" event
            // labelled "Shared" and the theme name. They are sent before the chooser opens, so
            // they are recorded even if the user then cancels.
            switch (model.getFamily()) {
                case "launcher":
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("Launchers", "Swipe -> share 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("Launchers", "Swipe -> share 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("Launchers", "Swipe -> share 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("Launchers", "Swipe -> share 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("Launchers", "Swipe -> share 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("Launchers", "Swipe -> share 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("Launchers", "Swipe -> share 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("Launchers", "Swipe -> share 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("Launchers", "Swipe -> share 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            // Above 8 swipes the label drops the number; the summary event after
                            // this switch keeps the exact count.
                            mGAE.getEvents("Launchers", "Swipe -> share 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    // Preview is sent before the summary, matching the order in the download
                    // branch.
                    mGAE.getEvents("Launchers", "Preview", "Shared " + model.getName());
                    mGAE.getEvents("Launchers", "Swipe -> share", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
                case "locker":
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("LiveWall", "Swipe -> share 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("LiveWall", "Swipe -> share 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("LiveWall", "Swipe -> share 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("LiveWall", "Swipe -> share 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("LiveWall", "Swipe -> share 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("LiveWall", "Swipe -> share 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("LiveWall", "Swipe -> share 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("LiveWall", "Swipe -> share 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("LiveWall", "Swipe -> share 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("LiveWall", "Swipe -> share 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    mGAE.getEvents("LiveWall", "Preview", "Shared " + model.getName());
                    mGAE.getEvents("LiveWall", "Swipe -> share", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
                case "sms":
                    switch (countSwipes) {
                        case 0:
                            mGAE.getEvents("Sms", "Swipe -> share 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 1:
                            mGAE.getEvents("Sms", "Swipe -> share 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 2:
                            mGAE.getEvents("Sms", "Swipe -> share 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 3:
                            mGAE.getEvents("Sms", "Swipe -> share 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 4:
                            mGAE.getEvents("Sms", "Swipe -> share 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 5:
                            mGAE.getEvents("Sms", "Swipe -> share 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 6:
                            mGAE.getEvents("Sms", "Swipe -> share 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 7:
                            mGAE.getEvents("Sms", "Swipe -> share 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        case 8:
                            mGAE.getEvents("Sms", "Swipe -> share 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                            break;
                        default:
                            mGAE.getEvents("Sms", "Swipe -> share 8+", "Click on " + model.getName() + " and swipe 8+ times");
                            break;
                    }
                    mGAE.getEvents("Sms", "Preview", "Shared " + model.getName());
                    mGAE.getEvents("Sms", "Swipe -> share", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                    break;
            }
            // Builds a plain-text share whose body is only the theme's store link. The subject
            // line is fixed text.
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SMS Plus Theme");
            sendIntent.putExtra(Intent.EXTRA_TEXT, model.getStore_link());
            // The chooser shows the app picker each time instead of using a saved default. The
            // activity stays open behind it.
            startActivity(Intent.createChooser(sendIntent, "Share Theme URL"));
        }
    }

    /**
     * Runs the default back handling first, which finishes this activity, and then sends "back
     * pressed" events. The fields can still be read because finishing does not clear the object.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same family mapping as onClick. For a family other than the three listed, nothing is
        // sent.
        switch (model.getFamily()) {
            case "launcher":
                // Counts 0 to 8 map to their own action and larger counts map to "8+". For
                // example, leaving without swiping sends "Swipe -> back pressed 0".
                switch (countSwipes) {
                    case 0:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 1:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 2:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 3:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 4:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 5:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 6:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 7:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 8:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    default:
                        mGAE.getEvents("Launchers", "Swipe -> back pressed 8+", "Click on " + model.getName() + " and swipe 8+ times");
                        break;
                }
                // The summary with the exact count follows the bucket, as in the click handlers.
                mGAE.getEvents("Launchers", "Swipe -> back pressed", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                break;
            case "locker":
                switch (countSwipes) {
                    case 0:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 1:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 2:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 3:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 4:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 5:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 6:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 7:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 8:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    default:
                        mGAE.getEvents("LiveWall", "Swipe -> back pressed 8+", "Click on " + model.getName() + " and swipe 8+ times");
                        break;
                }
                // LiveWall summary with the exact count, sent after its bucket.
                mGAE.getEvents("LiveWall", "Swipe -> back pressed", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                break;
            case "sms":
                switch (countSwipes) {
                    case 0:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 0", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 1:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 1", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 2:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 2", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 3:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 3", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 4:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 4", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 5:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 5", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 6:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 6", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 7:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 7", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    case 8:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 8", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                        break;
                    default:
                        mGAE.getEvents("Sms", "Swipe -> back pressed 8+", "Click on " + model.getName() + " and swipe 8+ times");
                        break;
                }
                // Sms summary with the exact count, sent after its bucket.
                mGAE.getEvents("Sms", "Swipe -> back pressed", "Click on " + model.getName() + " and swipe " + countSwipes + " times");
                break;
        }
    }

    /**
     * Callback from the interstitial created in the download branch. It passes the part of the
     * store link after the first "=" to the store redirect helper.
     */
    @Override
    public void isInterstitialClosed() {
        // For a link "x?id=a.b", split gives ["x?id", "a.b"], so "a.b" is passed. A link without
        // "=" gives one part, so an empty string is passed. With more "=" signs, only the text
        // between the first and second is used.
        Stuff.marketGooglePlayRedirect(PreviewSmsActivity.this, model.getStore_link().split("=").length >= 2 ? model.getStore_link().split("=")[1] : "");
    }
}
