package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import android.os.Handler;
import android.os.Looper;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHome;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for the home tab. It fetches home content synchronously for the caller.
 */
public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View view;
    private NewService service;

    HomePresenter(HomeContract.View view, NewService service) {
        this.view = view;
        this.service = service;
    }

    /**
     * Blocks on execute(), so it must run off the main thread. Returns null when the call throws,
     * after posting the notice to the view on the main thread. Non-200 responses are returned
     * unchanged.
     */
    public Response<List<GetHome>> getHomeSync() {
        Call<List<GetHome>> getHomeCall = service.getInterface().getHome("com.talnerix.keyboardplus");

        Response<List<GetHome>> got = null;
        try {
            got = getHomeCall.execute();
            Log.d("vitezaTest", "HomePresenter - onResponse");
        } catch (Exception ex) {
            if (view != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.noInternetConnection();
                    }
                });
            }
        }

        return got;
    }
}
