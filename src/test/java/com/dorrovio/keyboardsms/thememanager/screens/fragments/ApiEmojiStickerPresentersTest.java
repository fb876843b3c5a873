package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The emoji and sticker tabs' Exclusive and Best packs, from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiEmojiStickerPresentersTest {

    @Test
    public void emojiTab_exclusiveAndBestPacksArrive() throws Exception {
        Map<String, Object> calls = askForPacks("Emoji");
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

    /**
     * Builds the tab's presenter as its fragment does (the class is package-private) for a view
     * that records each call, asks it for the first Exclusive and Best page, and waits for both.
     */
    private static Map<String, Object> askForPacks(String tab) throws Exception {
        ApiStandIn.start();
        String pkg = "com.dorrovio.keyboardsms.thememanager.screens.fragments.tab" + tab + ".";
        Class<?> view = Class.forName(pkg + tab + "Contract$View");
        Constructor<?> make = Class.forName(pkg + tab + "Presenter").getDeclaredConstructor(view, NewService.class);
        make.setAccessible(true);
        Map<String, Object> calls = new HashMap<>();
        Object presenter = make.newInstance(ApiStandIn.recorder(view, calls), NewService.getInstance());
        for (String list : new String[]{"Exclusive", "Best"}) {
            Method get = presenter.getClass().getDeclaredMethod("get" + list + tab, int.class);
            get.setAccessible(true);
            get.invoke(presenter, 0);
        }
        assertTrue(await(() -> calls.containsKey("showExclusive" + tab) && calls.containsKey("showBest" + tab)));
        return calls;
    }

    private static Set<String> catalogueNames(String kind, String recommended) throws Exception {
        Set<String> names = new TreeSet<>();
        for (String[] r : catalogue(kind, "2")) if (r[3].equals(recommended)) names.add(r[4]);
        return names;
    }
}
