package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ApiSmsPresenterTest {

    @Test
    public void recommendedSmsThemesArriveOverTwoPages() throws Exception {
        ApiStandIn.start();
        Map<String, Object> calls = new HashMap<>();
        SmsPresenter presenter = new SmsPresenter(ApiStandIn.recorder(SmsContract.View.class, calls), NewService.getInstance());
        List<String> expected = new ArrayList<>();
        for (String[] r : catalogue("theme", "1")) if (r[3].equals("y")) expected.add(r[4]);

        List<String> received = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            calls.clear();
            presenter.getSms(page);
            assertTrue(await(() -> calls.containsKey("showSms")));
            GetThemesListingRoot root = (GetThemesListingRoot) calls.get("showSms");
            assertEquals(expected.size(), root.getCount());
            assertEquals(page == 0 ? 20 : expected.size() - 20, root.getResults().size());
            for (GetThemesListingItem item : root.getResults()) {
                received.add(item.getName());
                assertEquals(item.getThumbnail(), item.getScreenshots().get(0));
            }
        }
        assertEquals(expected.size(), received.size());
        assertEquals(new TreeSet<>(expected), new TreeSet<>(received));
    }
}
