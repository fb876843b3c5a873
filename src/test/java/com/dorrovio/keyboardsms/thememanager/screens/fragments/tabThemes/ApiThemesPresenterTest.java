package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.Service;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ApiThemesPresenterTest {

    private final Map<String, Object> calls = new HashMap<>();
    private ThemesPresenter presenter;

    @Before
    public void setUp() {
        ApiStandIn.start();
        presenter = new ThemesPresenter(ApiStandIn.recorder(ThemesContract.View.class, calls),
                Service.getInstance(), NewService.getInstance());
    }

    private static Set<String> names(GetThemesListingRoot root) {
        Set<String> names = new TreeSet<>();
        for (GetThemesListingItem item : root.getResults()) names.add(item.getName());
        return names;
    }

    private static Set<String> keyboardThemes(String category, boolean recommendedOnly) throws Exception {
        Set<String> names = new TreeSet<>();
        for (String[] r : catalogue("theme", "2")) {
            if ((category == null || Arrays.asList(r[2].split(",")).contains(category))
                    && (!recommendedOnly || r[3].equals("y"))) names.add(r[4]);
        }
        return names;
    }

    @Test
    public void animatedAndBestListsArriveWithTheirThemes() throws Exception {
        presenter.getThemeseByCategory(0, 56, false);
        presenter.getBestThemes();
        assertTrue(await(() -> calls.containsKey("showThemesAnimated") && calls.containsKey("showThemesBests")));

        GetThemesListingRoot animated = (GetThemesListingRoot) calls.get("showThemesAnimated");
        assertEquals(keyboardThemes("56", false), names(animated));
        assertEquals(animated.getResults().size(), animated.getCount());
        assertEquals(keyboardThemes(null, true), names((GetThemesListingRoot) calls.get("showThemesBests")));
        assertFalse(calls.containsKey("noInternetConnection"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void categoryOpenedFromTheListGetsOnlyItsThemes() throws Exception {
        presenter.getCategoriesThemes();
        assertTrue(await(() -> calls.containsKey("showThemesCategories")));
        List<GetThemesCategories> categories = (List<GetThemesCategories>) calls.get("showThemesCategories");
        Set<String> ids = new TreeSet<>();
        for (GetThemesCategories c : categories) ids.add(c.getId());
        assertEquals(new TreeSet<>(Arrays.asList("12", "3", "7")), ids);

        String id = categories.get(0).getId();
        presenter.getThemeseByCategory(0, Integer.parseInt(id), true);
        assertTrue(await(() -> calls.containsKey("showThemesByCategory")));
        assertEquals(keyboardThemes(id, false), names((GetThemesListingRoot) calls.get("showThemesByCategory")));
        assertFalse(calls.containsKey("showThemesAnimated") || calls.containsKey("showThemesExclusive"));
    }
}
