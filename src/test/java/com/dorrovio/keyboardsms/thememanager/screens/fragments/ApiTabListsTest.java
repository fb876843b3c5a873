package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Contact;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Presenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** The tab presenters' error paths (shown here through Best2017's): an error status and no connection. */
@RunWith(RobolectricTestRunner.class)
public class ApiTabListsTest {

    private final Map<String, Object> calls = new HashMap<>();

    @Before
    public void setUp() {
        ApiStandIn.start();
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
