package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.catalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLaunchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Contact;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Presenter;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.LaunchersContact;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.LaunchersPresenter;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The Best2017, Launchers and LiveWall presenters against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTabListsTest {

    private final Map<String, Object> calls = new HashMap<>();

    @Before
    public void setUp() {
        ApiStandIn.start();
    }

    private static List<String> catalogueNames(String dashboard) throws Exception {
        List<String> names = new ArrayList<>();
        for (String[] r : catalogue("theme", dashboard)) names.add(r[4]);
        return names;
    }

    @Test
    public void eachDashboardListArrivesWithItsItems() throws Exception {
        new Best2017Presenter(ApiStandIn.recorder(Best2017Contact.View.class, calls), NewService.getInstance()).geBest2017(0);
        new LaunchersPresenter(ApiStandIn.recorder(LaunchersContact.View.class, calls), NewService.getInstance()).geLaunchers(0);
        new LiveWallPresenter(ApiStandIn.recorder(LiveWallContract.View.class, calls), NewService.getInstance()).getLiveWall(0);
        assertTrue(await(() -> calls.keySet().containsAll(List.of("showBest2017", "showLaunchers", "showLiveWall"))));

        List<String> best = new ArrayList<>();
        for (GetThemesListingItem item : ((GetThemesListingRoot) calls.get("showBest2017")).getResults()) best.add(item.getName());
        assertEquals(new TreeSet<>(catalogueNames("13")), new TreeSet<>(best));

        GetLaunchers launchers = (GetLaunchers) calls.get("showLaunchers");
        List<String> launcherNames = new ArrayList<>();
        for (Launchers item : launchers.getResults()) launcherNames.add(item.getName());
        assertEquals(catalogueNames("16").size(), launchers.getLaunchers());
        assertEquals(new TreeSet<>(catalogueNames("16")), new TreeSet<>(launcherNames));

        // The live wallpaper request sends no random flag, so the list keeps the catalogue's order.
        List<String> liveWall = new ArrayList<>();
        for (LiveWall item : ((GetLiveWall) calls.get("showLiveWall")).getResults()) liveWall.add(item.getName());
        assertEquals(catalogueNames("14"), liveWall);
        assertFalse(calls.containsKey("noInternetConnection"));
    }

    @Test
    public void errorStatusIsDroppedAndAFailedConnectionReachesTheView() throws Exception {
        Best2017Contact.View view = ApiStandIn.recorder(Best2017Contact.View.class, calls);
        // A negative page gives a negative offset, which the server answers with 400: only 200 reaches the view.
        new Best2017Presenter(view, NewService.getInstance()).geBest2017(-1);
        assertFalse(await(() -> !calls.isEmpty()));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NewService.setBaseUrl("http://127.0.0.1:" + closedPort + "/");
        new Best2017Presenter(view, NewService.getInstance()).geBest2017(0);
        assertTrue(await(() -> calls.containsKey("noInternetConnection")));
        assertFalse(calls.containsKey("showBest2017"));
    }
}
