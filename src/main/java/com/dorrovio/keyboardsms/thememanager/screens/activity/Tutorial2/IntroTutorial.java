/*
 * Shows three tutorial pictures in a pager that advances every 3 seconds through a
 * self-rescheduling handler message, and opens the privacy popup from the activate button. Each
 * onResume checks "firstApply": if it is set, the tutorial opens the main screen and finishes;
 * otherwise it schedules the next carousel step. onPause and a touch on a picture remove the
 * pending message, which stops the carousel until the next resume.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.customCarousel.MainCustomCarouselAdapter;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.customCarousel.MainCustomCarouselListener;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.utils.LeakGuardHandlerWrapper;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.utils.PrivacyActivityPopup;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tutorial: a carousel of the setup steps and a button that opens the privacy popup, whose OK
 * stores "firstApply" and sends the user to the input method settings. Back here with that done,
 * the tutorial hands over to the main screen, passing on an incoming "theme_name".
 */
public class IntroTutorial extends AppCompatActivity implements MainCustomCarouselListener {

    /**
     * The message both scheduled and removed, so removeMessages cancels exactly the carousel step.
     */
    private static final int MSG_NEXT_PAGE = 1;
    private static final long CAROUSEL_DELAY = 3000;

    private ViewPager tutorialPager;
    private MainCustomCarouselAdapter carouselAdapter;
    private CarouselHandler carouselHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_tutorial);

        tutorialPager = (ViewPager) findViewById(R.id.tutorialPager);
        // This activity is passed twice, once as the context and once as the listener that
        // receives onCarouselImageTouch.
        carouselAdapter = new MainCustomCarouselAdapter(this, this);
        carouselAdapter.setBanners(new ArrayList<Integer>(Arrays.asList(
                R.drawable.tutorial_step_1, R.drawable.tutorial_step_2, R.drawable.tutorial_step_3)));
        tutorialPager.setAdapter(carouselAdapter);
        carouselHandler = new CarouselHandler(this);

        findViewById(R.id.tutorialActivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroTutorial.this, PrivacyActivityPopup.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so returning from the input method settings after the
        // popup's OK goes straight on.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstApply", false)) {
            Intent main = new Intent(this, ActivityMain.class);
            // Forwarded only when present, so the main screen can open the requested theme.
            if (getIntent().getStringExtra("theme_name") != null)
                main.putExtra("theme_name", getIntent().getStringExtra("theme_name"));
            startActivity(main);
            // Finishing removes the tutorial from the back stack, so Back from the main screen
            // does not return here.
            finish();
        } else {
            // One message per resume; onPause removes it, so the chains do not pile up across
            // pause and resume.
            carouselHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, CAROUSEL_DELAY);
        }
    }

    @Override
    protected void onPause() {
        carouselHandler.removeMessages(MSG_NEXT_PAGE);
        super.onPause();
    }

    /**
     * A touch stops the carousel, as on the Home banner.
     */
    @Override
    public void onCarouselImageTouch() {
        carouselHandler.removeMessages(MSG_NEXT_PAGE);
    }

    /**
     * Asks again for the contacts and storage permissions that the Home banner reports missing.
     */
    public void askPermission(ActivityMain activity) {
        // Request code 1; the result is delivered to the activity passed in, not to this tutorial.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    private static class CarouselHandler extends LeakGuardHandlerWrapper<IntroTutorial> {

        CarouselHandler(IntroTutorial owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            IntroTutorial owner = getOwnerInstance();
            // Returns without rescheduling when the owner is gone, which ends the carousel.
            if (owner == null)
                return;
            // Wraps around: with 3 pictures, page 2 goes to 0. getModelSize must not be zero, or
            // the modulo throws ArithmeticException.
            int next = (owner.tutorialPager.getCurrentItem() + 1) % owner.carouselAdapter.getModelSize();
            owner.tutorialPager.setCurrentItem(next);
            // Each step schedules the next, so the carousel runs until removeMessages cancels it.
            sendEmptyMessageDelayed(MSG_NEXT_PAGE, CAROUSEL_DELAY);
        }
    }
}
