/*
 * Shows a rating prompt with Rate and Later buttons. Both buttons log an analytics event through
 * the application's event module and then close the screen. Rate also counts the tap and opens
 * this app's store page, using the market: scheme first and a web URL if that fails. Every pause
 * stores the current time as "last_rating" and the tap count as "wasRated" in default shared
 * preferences. Closing the screen by either button therefore also saves both values.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.RatingActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.emoji.Actions.EmojIconActions;
import com.talnerix.keyboardplus.R;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class RatingActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout buttonRate;
    private LinearLayout buttonLater;
    /**
     * Running count of Rate taps across showings. It is loaded in onCreate and written back in
     * onPause, so a stored 2 becomes 3 after another Rate tap.
     */
    private int wasRated;
    private Module_GoogleAnalyticsEvents mGae;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);

        fetchViewsAndInits();
        buttonRate = (LinearLayout) findViewById(R.id.button_rate);
        buttonLater = (LinearLayout) findViewById(R.id.button_later);

        buttonRate.setOnClickListener(this);
        buttonLater.setOnClickListener(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        wasRated = sp.getInt("wasRated", 0);
        // Both click branches call getEvents on this, so the application must have set mGAE before
        // this screen is created.
        mGae = ((MainApplication) getApplication()).mGAE;

    }

    private void fetchViewsAndInits(){
        findViewById(com.kplayout2019.R.id.container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_rate){
            ((MainApplication)getApplication()).setEvents(mGae,"FE-Rate","Rate Page","Clicked on Rate button");
            mGae.getEvents("Rate",  "Rate Page", "Clicked on Rate button");

            // The count is raised before finish. onPause runs after finish, so the new value is
            // the one that gets saved.
            wasRated++ ;
            finish();

            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
            // With NO_HISTORY, the store activity is dropped from the back stack once the user
            // leaves it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // If no installed app handles the market: URI, the web store URL is opened instead. It
            // is built from EmojIconActions.context's package name.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + EmojIconActions.context.getPackageName())));
            }
        }
        else if (v.getId() == R.id.button_later)  {
            ((MainApplication)getApplication()).setEvents(mGae,"FE-Rate","Rate Page","Clicked on Later button");
            mGae.getEvents("Rate", "Rate Page", "Clicked on Later button");
            finish();
        }
    }
    @Override
    public void onPause(){
        super.onPause();
            // The timestamp is rewritten on every pause, not only after a button tap. apply saves
            // it in the background without blocking the UI thread.
            SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(this).edit();
            sp.putLong("last_rating", System.currentTimeMillis());
            sp.putInt("wasRated", wasRated);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(sp);

    }

}
