package com.dorrovio.keyboardsms.thememanager.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the web API (InterfaceWsNew). The base URL is a setting: MainApplication hands over
 * the string resource api_base_url at start; tests point it at the API stand-in.
 */
public class NewService {

    private static String baseUrl;
    private static NewService instance;

    private final String url;
    private final InterfaceWsNew wsInterface;

    private NewService(String url) {
        this.url = url;
        wsInterface = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfaceWsNew.class);
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static synchronized NewService getInstance() {
        if (instance == null || !instance.url.equals(baseUrl)) {
            instance = new NewService(baseUrl);
        }
        return instance;
    }

    public InterfaceWsNew getInterface() {
        return wsInterface;
    }
}
