package com.dorrovio.keyboardsms.thememanager.retrofit;

/**
 * Client of the older, page-numbered web API (InterfaceWs). Its callers (ThemesPresenter,
 * Controler) only take the instance; every request goes through NewService.
 */
public class Service {

    private static Service instance;

    private Service() {
    }

    public static synchronized Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }
}
