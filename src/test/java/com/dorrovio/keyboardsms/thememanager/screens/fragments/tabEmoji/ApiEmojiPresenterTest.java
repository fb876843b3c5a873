package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ApiEmojiPresenterTest {

    private static Set<String> names(Object reply) {
        Set<String> names = new TreeSet<>();
        for (Emoji item : ((GetEmoji) reply).getItems()) {
            names.add(item.getName());
            assertTrue(item.getStoreUrl().startsWith("https://play.google.com/store/apps/details?id="));
        }
        return names;
    }

    @Test
    public void exclusiveAndBestPacksArrive() throws Exception {
        ApiStandIn.start();
        Map<String, Object> calls = new HashMap<>();
        EmojiPresenter presenter = new EmojiPresenter(ApiStandIn.recorder(EmojiContract.View.class, calls), NewService.getInstance());
        presenter.getExclusiveEmoji(0);
        presenter.getBestEmoji(0);
        assertTrue(await(() -> calls.containsKey("showExclusiveEmoji") && calls.containsKey("showBestEmoji")));

        Set<String> exclusive = new TreeSet<>(), best = new TreeSet<>();
        for (String[] r : catalogue("emoji", "2")) (r[3].equals("y") ? best : exclusive).add(r[4]);
        assertEquals(exclusive, names(calls.get("showExclusiveEmoji")));
        assertEquals(best, names(calls.get("showBestEmoji")));
    }
}
