package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Contact;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Presenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The tab presenters' error paths (shown here through Best2017's, Home's and Sms's): an error status and no connection. */
@RunWith(RobolectricTestRunner.class)
public class ApiTabListsTest {

    /**
     * Keyed by view method name; JUnit makes a new instance for each test, so each test starts
     * with an empty map.
     */
    private final Map<String, Object> calls = new HashMap<>();

    @Before
    public void setUp() {
        ApiStandIn.start();
    }

    @Test
    public void errorStatusAndAFailedConnectionReachTheView() throws Exception {
        Best2017Contact.View view = ApiStandIn.recorder(Best2017Contact.View.class, calls);
        // A negative page gives a negative offset, which the server answers with 400: reported as a failure.
        new Best2017Presenter(view, NewService.getInstance()).geBest2017(-1);
        assertTrue(await(() -> calls.containsKey("noInternetConnection")));
        // Cleared so that the next wait can only pass on the closed-port failure.
        calls.clear();

        ApiStandIn.pointAtClosedPort();
        new Best2017Presenter(view, NewService.getInstance()).geBest2017(0);
        assertTrue(await(() -> calls.containsKey("noInternetConnection")));
        // A failed connection must produce only the failure call and never a list.
        assertFalse(calls.containsKey("showBest2017"));
    }

    /** Home and Sms fetch synchronously on a pool thread; the view hears of the failure on the main thread. */
    @Test
    public void syncFetchTellsTheViewOfAFailedConnectionOnTheMainThread() throws Exception {
        ApiStandIn.pointAtClosedPort();
        for (String tab : new String[]{"Home", "Sms"}) {
            String pkg = "com.dorrovio.keyboardsms.thememanager.screens.fragments.tab" + tab + ".";
            Class<?> type = Class.forName(pkg + tab + "Contract$View");
            Object view = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> calls.put(method.getName(), Looper.myLooper() == Looper.getMainLooper()));
            Constructor<?> make = Class.forName(pkg + tab + "Presenter").getDeclaredConstructor(type, NewService.class);
            make.setAccessible(true);
            Object presenter = make.newInstance(view, NewService.getInstance());
            Thread worker = new Thread(() -> {
                try {
                    // Home's fetch takes no argument, while Sms's takes a page, here 0. Reflection
                    // errors are wrapped because a Runnable cannot throw checked exceptions.
                    if (tab.equals("Home")) presenter.getClass().getMethod("getHomeSync").invoke(presenter);
                    else presenter.getClass().getMethod("getSmsSync", int.class).invoke(presenter, 0);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            worker.start();
            // join guarantees the fetch has returned, but the failure may still be posted to the
            // main looper, hence the wait below.
            worker.join();
            assertTrue(tab, await(() -> calls.containsKey("noInternetConnection")));
            // remove both checks the value and clears the key for the next tab. If Home's callback
            // had run on the worker thread, the stored value would be false and this would fail.
            assertEquals(tab, true, calls.remove("noInternetConnection"));
        }
    }
}
