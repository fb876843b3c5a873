/*
 * Checks two parts of the Themes tab under Robolectric: the presenter's Best-list request and the
 * list adapter's handling of a list it already holds. The first test builds a ThemesPresenter
 * around a recording View, calls getBestThemes, and waits through await until the recorder has
 * seen showThemesBests. It then compares the names delivered there with the names
 * ApiStandIn.catalogue lists. The second test passes one mutable list to both the constructor and
 * setNewData.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.Service;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The Themes tab's Best list, which the tab tests don't open, and its list adapter. */
@RunWith(RobolectricTestRunner.class)
public class ApiThemesPresenterTest {

    @Test
    public void bestListArrivesWithTheRecommendedThemes() throws Exception {
        // The server is started before the presenter is built, so the presenter's request has
        // something to reach.
        ApiStandIn.start();
        // The recorder stores each View call under its method name with its argument, which is how
        // the result is read back below.
        Map<String, Object> calls = new HashMap<>();
        new ThemesPresenter(ApiStandIn.recorder(ThemesContract.View.class, calls), Service.getInstance(),
                NewService.getInstance()).getBestThemes();
        assertTrue(await(() -> calls.containsKey("showThemesBests")));

        Set<String> expected = new TreeSet<>(), received = new TreeSet<>();
        // Expected names come from the catalogue rows for "theme" and "2" whose fourth column is
        // "y", taking the fifth column as the name. A TreeSet on both sides makes the comparison
        // ignore order and duplicates.
        for (String[] r : catalogue("theme", "2")) if (r[3].equals("y")) expected.add(r[4]);
        for (GetThemesListingItem item : ((GetThemesListingRoot) calls.get("showThemesBests")).getResults()) received.add(item.getName());
        assertEquals(expected, received);
    }

    @Test
    public void listAdapterKeepsItsItemsWhenHandedItsOwnList() {
        List<GetThemesListingItem> items = new ArrayList<>(Arrays.asList(new GetThemesListingItem(), new GetThemesListingItem()));
        AdapterThemesFirst adapter = new AdapterThemesFirst(items, null, Robolectric.setupActivity(Activity.class));
        items.add(new GetThemesListingItem());
        // The list grew to three items after the adapter was built and is now passed back in. The
        // count of 3 requires setNewData to end up holding all three items, so clearing its own
        // list before copying from the argument would fail here.
        adapter.setNewData(items, ThemesEnum.ANIMATED, false);
        assertEquals(3, adapter.getItemCount());
    }
}
