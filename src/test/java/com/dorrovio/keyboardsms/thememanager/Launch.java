/*
 * Walks the app from the launcher intent the way a user would and logs what each screen shows.
 * launch builds each activity from the intent the previous screen started. It shows each screen's
 * tabs and visible texts through show and print, taps the view listed in TAPS and then follows the
 * next started activity. settle advances the main looper so delayed work runs between steps. The
 * back deque holds the controllers of open screens, so the walk can return to one after an intent
 * that leaves the app.
 */
package com.dorrovio.keyboardsms.thememanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.StartAndMainScreenTest;
import com.talnerix.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The start command: runs the app as the launcher starts it, against the API stand-in, follows
 * each screen it opens (tapping through the tutorial as a user does), prints the texts each screen
 * shows and, in NATIVE graphics mode, saves target/launch-N.png.
 * mvn -q test -Dtest=Launch [-Drobolectric.graphicsMode=NATIVE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

    /**
     * Maps a screen's simple class name to the id of the view tapped to move on. Unlisted screens
     * get no tap, so the walk only continues if they start something by themselves.
     */
    private static final Map<String, Integer> TAPS = new HashMap<>();

    static {
        TAPS.put("IntroTutorial", R.id.tutorialActivate);
        TAPS.put("PrivacyActivityPopup", R.id.okButtonId);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("API stand-in: " + StartAndMainScreenTest.prepareMainScreen());
        Application app = RuntimeEnvironment.getApplication();

        Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most eight screens, so a loop between screens cannot run forever. The walk also ends
        // when nothing new is started.
        for (int n = 1; intent != null && n <= 8; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible, as the system
            // would.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            back.push(controller);
            settle(300);
            show(controller.get(), n + "", screen.getSimpleName());
            ViewPager pages = controller.get().findViewById(R.id.viewpager);
            // Tab 0 is already shown above. Each further tab is selected without animation and
            // logged under a name such as "3-1".
            for (int t = 1; pages != null && t < pages.getAdapter().getCount(); t++) {
                pages.setCurrentItem(t, false);
                settle(300);
                show(controller.get(), n + "-" + t, screen.getSimpleName() + ", tab " + pages.getAdapter().getPageTitle(t));
            }
            Integer tap = TAPS.get(screen.getSimpleName());
            if (tap != null) {
                System.out.println("   [tap] " + ((TextView) controller.get().findViewById(tap)).getText());
                controller.get().findViewById(tap).performClick();
                settle(20);
            }
            // Robolectric records started activities instead of launching them, and the next
            // recorded one becomes the following screen.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component is reported and skipped. Finished screens are dropped
            // from the deque, and the top remaining screen is paused and resumed as if the user
            // came back, which may start another intent.
            while (intent != null && intent.getComponent() == null && !back.isEmpty()) {
                System.out.println("   [opens outside the app] " + intent.getAction() + ", then the user comes back");
                while (!back.isEmpty() && back.peek().get().isFinishing()) back.pop();
                if (!back.isEmpty()) back.peek().pause().resume();
                settle(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void settle(int steps) throws InterruptedException {
        // Each step sleeps 10 ms of real time and advances the paused main looper by 10 ms, so 300
        // steps give posted work about three seconds.
        for (int i = 0; i < steps; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void show(Activity activity, String n, String title) throws Exception {
        System.out.println("== screen " + n + ": " + title);
        View root = activity.getWindow().getDecorView();
        print(root);
        if ("NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            // The bitmap matches the decor view's laid-out size. Drawing yields real pixels only
            // in NATIVE graphics mode, which is why this branch checks the mode.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The first draw starts Glide's cross-fades from the placeholders; the second shows their end.
            root.draw(new Canvas(bitmap));
            settle(40);
            root.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/launch-" + n + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [saved] target/launch-" + n + ".png");
        }
    }

    private static void print(View view) {
        // Prints only texts that are on screen, skipping hidden views, views clipped out of the
        // window and empty texts.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        // A list logs only its item count, but its children are still walked below, so the texts
        // of visible rows print too.
        if (view instanceof RecyclerView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((RecyclerView) view).getAdapter() != null)
            System.out.println("   [list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
