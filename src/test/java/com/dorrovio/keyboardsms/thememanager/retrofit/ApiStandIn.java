package com.dorrovio.keyboardsms.thememanager.retrofit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnerix.keyboardplus.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/**
 * Starts the web API stand-in (stubs/api-server) once per JVM on the port of the api_base_url
 * setting, where the app's settings point (web API, token registration, store page), and points
 * NewService at it. Call start() in a test's set-up, before the first Retrofit call.
 */
public class ApiStandIn {

    private static final String URL_PROPERTY = "api.standin.url";

    public static synchronized String start() {
        // Retrofit delivers callbacks on the main looper only on "Dalvik", as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            try {
                url = ApiServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_PROPERTY, url);
        }
        NewService.setBaseUrl(url);
        return url;
    }

    /** Points NewService at a port that nothing listens on, as when the connection is lost. */
    public static void pointAtClosedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            NewService.setBaseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** Runs the main looper in 10 ms steps until done, for at most 5 s; returns done's last answer. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return done.getAsBoolean();
    }

    /** A view of the given contract that records each call: method name to its first argument. */
    public static <T> T recorder(Class<T> contract, Map<String, Object> calls) {
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
                    calls.put(method.getName(), args == null ? "" : args[0]);
                    return null;
                }));
    }

    /** The catalogue's records (kind|scope|categories|flag|name|image|link) of one kind and scope. */
    public static List<String[]> catalogue(String kind, String scope) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/api-server/catalogue.txt"))) {
            String[] r = line.split("\\|", -1);
            if (r[0].equals(kind) && r.length > 1 && r[1].equals(scope)) rows.add(r);
        }
        return rows;
    }
}
