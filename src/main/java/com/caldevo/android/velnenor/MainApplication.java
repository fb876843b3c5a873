/*
 * Prepares the process before any screen opens and holds what the screens share. onCreate sets up
 * preferences, the Facebook SDK, analytics, the API base URL, the native ad helper and a small
 * thread pool, in that order, so later calls find them ready. Screens then reach this object for
 * addToPool, which runs loading tasks on the pool, setEvents, which logs and records analytics
 * events, and startShakeImage, which repeats a shake animation on the main thread. The public
 * fields are plain shared state that any screen may read or overwrite.
 */
package com.caldevo.android.velnenor;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dorrovio.keyboardsms.thememanager.ads.AdmobNativeAds;
import com.dorrovio.keyboardsms.thememanager.observables.ObservableStatus;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.threadPool.ThreadRejected;
import com.dorrovio.keyboardsms.thememanager.threadPool.Thread_Exception;
import com.dorrovio.keyboardsms.thememanager.threadPool.Model.ThreadInfo;
import com.facebook.FacebookSdk;
import com.pixplicity.easyprefs.library.Prefs;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

/**
 * The application: sets up preferences, the SDK context, analytics and the web API address
 * before the first screen, and holds what the screens share (VIP status, analytics, the thread
 * pool for the tabs' loading tasks, the main screen).
 */
public class MainApplication extends Application {

    /**
     * Set once in onCreate; setEvents takes its tracker as a parameter, so callers usually pass
     * this field.
     */
    public Module_GoogleAnalyticsEvents mGAE;
    public ObservableStatus observableStatus = new ObservableStatus();
    public AdmobNativeAds admobNativeAds;
    public ActivityMain activityMain;
    public int nrTabSelected;

    private ThreadPoolExecutor threadPool;

    @Override
    public void onCreate() {
        super.onCreate();

        // Built first so that anything later in startup or in a screen can read Prefs.
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        FacebookSdk.sdkInitialize(getApplicationContext());

        mGAE = Module_GoogleAnalyticsEvents.getInstance(this, getString(R.string.ga_tracking_id));

        // NewService rebuilds its client whenever this URL differs from the one it was built with,
        // so setting it here, before any request, avoids building a client for a null URL.
        NewService.setBaseUrl(getString(R.string.api_base_url));

        // AdmobNativeAds keeps the ad unit of its first getInstance call, so this one applies only
        // if nothing called it earlier.
        admobNativeAds = AdmobNativeAds.getInstance(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Two core threads, up to four in all, extra threads dropped after 30 s idle; extra
        // threads start only once the 20-slot queue is full. With 4 tasks running and 20 queued,
        // the 25th goes to ThreadRejected.
        threadPool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(20),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        // Every pool thread gets the same name and the Thread_Exception handler,
                        // so a task that throws ends on that handler.
                        Thread thread = new Thread(runnable, "MainApplication-pool");
                        thread.setUncaughtExceptionHandler(new Thread_Exception());
                        return thread;
                    }
                },
                new ThreadRejected());
    }

    /**
     * Runs the task on the pool. A task that throws is reported by Thread_Exception; a task the
     * full pool refuses is reported by ThreadRejected.
     */
    public void addToPool(final Callable<ThreadInfo> task) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Callable.call may throw checked exceptions but Runnable.run cannot, so the
                // exception is wrapped to reach the thread's uncaught handler.
                try {
                    task.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Records an event under its "FE-" category.
     */
    public void setEvents(Module_GoogleAnalyticsEvents mGAE, String category, String action, String label) {
        Log.d("FE-Events", category + " / " + action + " / " + label);
        // A null tracker only skips the analytics call; the log line is still written.
        if (mGAE != null)
            mGAE.getEvents(category, action, label);
    }

    /**
     * Shakes the image after delay ms, then again every period ms while the activity lives.
     */
    public void startShakeImage(final Activity activity, final ImageView image, int delay, final long period) {
        // The handler uses the main Looper, so the animation runs on the UI thread whichever
        // thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked on every run; once the activity finishes the runnable stops reposting
                // itself, which ends the loop.
                if (activity.isFinishing() || image == null)
                    return;
                // Rotates between -8 and 8 degrees around the view's centre; CycleInterpolator(3)
                // makes three back-and-forth swings within the 500 ms.
                RotateAnimation shake = new RotateAnimation(-8f, 8f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                shake.setDuration(500);
                shake.setInterpolator(new CycleInterpolator(3));
                image.startAnimation(shake);
                // Reposts itself, so with delay 1000 and period 3000 the image shakes at 1 s, 4 s,
                // 7 s and so on.
                handler.postDelayed(this, period);
            }
        }, delay);
    }
}
