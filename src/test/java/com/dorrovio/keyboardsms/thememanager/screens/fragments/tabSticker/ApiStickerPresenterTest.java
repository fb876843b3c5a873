package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ApiStickerPresenterTest {

    private static Set<String> names(Object reply) {
        Set<String> names = new TreeSet<>();
        for (Sticker item : ((GetStickers) reply).getItems()) {
            names.add(item.getName());
            assertTrue(item.getStoreUrl().startsWith("https://play.google.com/store/apps/details?id="));
        }
        return names;
    }

    @Test
    public void exclusiveAndBestPacksArrive() throws Exception {
        ApiStandIn.start();
        Map<String, Object> calls = new HashMap<>();
        StickerPresenter presenter = new StickerPresenter(ApiStandIn.recorder(StickerContract.View.class, calls), NewService.getInstance());
        presenter.getExclusiveSticker(0);
        presenter.getBestSticker(0);
        assertTrue(await(() -> calls.containsKey("showExclusiveSticker") && calls.containsKey("showBestSticker")));

        Set<String> exclusive = new TreeSet<>(), best = new TreeSet<>();
        for (String[] r : catalogue("sticker", "2")) (r[3].equals("y") ? best : exclusive).add(r[4]);
        assertEquals(exclusive, names(calls.get("showExclusiveSticker")));
        assertEquals(best, names(calls.get("showBestSticker")));
    }
}
