package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.StartAndMainScreenTest;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji.AdapterEmojiInstalled;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji.EmojiContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker.StickerFragment;
import com.talnerix.emoji.theme.EmojiTheme;
import com.talnerix.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The emoji and sticker tabs: Exclusive and Best packs from the API stand-in, their pages, installed packs. */
@RunWith(RobolectricTestRunner.class)
public class ApiEmojiStickerPresentersTest {

    @Test
    public void emojiTab_exclusiveAndBestPacksArrive() throws Exception {
        Map<String, Object> calls = askForPacks("Emoji");
        // Sets make the comparison independent of order, and repeated names collapse into one
        // entry.
        Set<String> exclusive = new TreeSet<>(), best = new TreeSet<>();
        for (Emoji item : ((GetEmoji) calls.get("showExclusiveEmoji")).getItems()) exclusive.add(item.getName());
        for (Emoji item : ((GetEmoji) calls.get("showBestEmoji")).getItems()) best.add(item.getName());
        assertEquals(catalogueNames("emoji", "n"), exclusive);
        assertEquals(catalogueNames("emoji", "y"), best);
    }

    @Test
    public void stickerTab_exclusiveAndBestPacksArrive() throws Exception {
        Map<String, Object> calls = askForPacks("Sticker");
        Set<String> exclusive = new TreeSet<>(), best = new TreeSet<>();
        for (Sticker item : ((GetStickers) calls.get("showExclusiveSticker")).getItems()) exclusive.add(item.getName());
        for (Sticker item : ((GetStickers) calls.get("showBestSticker")).getItems()) best.add(item.getName());
        assertEquals(catalogueNames("sticker", "n"), exclusive);
        assertEquals(catalogueNames("sticker", "y"), best);
    }

    @Test
    public void stickerTab_secondExclusivePageKeepsTheFirstAndRepeatsNoPack() throws Exception {
        StartAndMainScreenTest.prepareMainScreen();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        StickerFragment tab = new StickerFragment();
        // commitNow attaches the fragment synchronously, so its view and presenter exist before
        // the wait below starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Set<String> first = catalogueNames("sticker", "n");
        // The first page has arrived once the shared static cache holds as many stickers as the
        // catalogue has non-recommended sticker rows.
        assertTrue(await(() -> ActivityMainBase.cachecSmileysExclusiveSticker.size() == first.size()));

        // The presenter field is declared on the fragment's superclass, and getDeclaredField does
        // not see inherited fields.
        Field presenter = tab.getClass().getSuperclass().getDeclaredField("presenter");
        presenter.setAccessible(true);
        Method get = presenter.getType().getDeclaredMethod("getExclusiveSticker", int.class);
        get.setAccessible(true);
        // Log lines under "testStick" are counted before the request, so an answer is detected by
        // the count growing rather than by its content.
        int answers = ShadowLog.getLogsForTag("testStick").size();
        // The assignment sets the shared page counter to 2 and passes that same 2 to the
        // presenter, so both agree on the page asked for.
        get.invoke(presenter.get(tab), ActivityMainBase.smileysExclusiveStickerPage = 2);
        assertTrue(await(() -> ShadowLog.getLogsForTag("testStick").size() > answers));
        Set<String> shown = new TreeSet<>();
        for (Sticker item : ActivityMainBase.cachecSmileysExclusiveSticker) shown.add(item.getName());
        // With N names on the first page, both the set of shown names and the raw cache size must
        // still be N after page 2. A second page that added items, or repeated one, would fail one
        // of these checks.
        assertEquals(first, shown);
        assertEquals(first.size(), ActivityMainBase.cachecSmileysExclusiveSticker.size());
    }

    @Test
    public void emojiTab_installedPackOfAnotherPackageShowsItsUninstallMark() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the package name is overridden, so the pack looks as if it comes from another
        // package while resources still resolve through the application.
        Context other = new ContextWrapper(app) {
            @Override public String getPackageName() { return "com.example.emojipack"; }
        };
        // The adapter's constructor is not public, so it is reached through reflection.
        Constructor<AdapterEmojiInstalled> make = AdapterEmojiInstalled.class
                .getDeclaredConstructor(List.class, EmojiContract.View.class, Context.class);
        make.setAccessible(true);
        // The list is copied into an ArrayList so the adapter gets a modifiable list. The view
        // argument is null because the test only creates and binds one row.
        RecyclerView.Adapter adapter = make.newInstance(new ArrayList<>(Collections.singletonList(
                new EmojiTheme(app, other, "pack", 0, 0, 0, 0))), null, app);
        // A bare FrameLayout serves as the parent, and 0 is the view type.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        // For a pack whose package differs from the app's, the row must show the uninstall mark.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.uninstall).getVisibility());
    }

    /**
     * Builds the tab's presenter as its fragment does (the class is package-private) for a view
     * that records each call, asks it for the first Exclusive and Best page, and waits for both.
     */
    private static Map<String, Object> askForPacks(String tab) throws Exception {
        ApiStandIn.start();
        // For tab "Emoji" this yields ...tabEmoji.EmojiPresenter and
        // ...tabEmoji.EmojiContract$View; "Sticker" maps the same way.
        String pkg = "com.dorrovio.keyboardsms.thememanager.screens.fragments.tab" + tab + ".";
        Class<?> view = Class.forName(pkg + tab + "Contract$View");
        Constructor<?> make = Class.forName(pkg + tab + "Presenter").getDeclaredConstructor(view, NewService.class);
        make.setAccessible(true);
        Map<String, Object> calls = new HashMap<>();
        // The recorder stores each view call in calls under its method name. The tests read the
        // stored values back as the response models.
        Object presenter = make.newInstance(ApiStandIn.recorder(view, calls), NewService.getInstance());
        for (String list : new String[]{"Exclusive", "Best"}) {
            // This resolves to, for example, getExclusiveSticker and then getBestSticker, each
            // asked for page 1.
            Method get = presenter.getClass().getDeclaredMethod("get" + list + tab, int.class);
            get.setAccessible(true);
            get.invoke(presenter, 1);
        }
        // Both requests run asynchronously, so the test waits until both show calls are recorded,
        // such as showExclusiveEmoji and showBestEmoji.
        assertTrue(await(() -> calls.containsKey("showExclusive" + tab) && calls.containsKey("showBest" + tab)));
        return calls;
    }

    /**
     * Reads catalogue rows of the given kind for key "2": column 3 holds the y/n recommended flag
     * and column 4 the name. A TreeSet is returned so it compares as a set with the names
     * collected above.
     */
    private static Set<String> catalogueNames(String kind, String recommended) throws Exception {
        Set<String> names = new TreeSet<>();
        for (String[] r : catalogue(kind, "2")) if (r[3].equals(recommended)) names.add(r[4]);
        return names;
    }
}
