/*
 * Fetches one page of live wallpapers at a time with an asynchronous Retrofit call and reports
 * back to the view. A 200 reply goes to showLiveWall; anything else, or a network failure, goes to
 * noInternetConnection. Pages are fixed at 20 items.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLiveWall;
import com.talnerix.keyboardplus.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveWallPresenter implements LiveWallContract.ViewPresenter {
    private final LiveWallContract.View view;
    private final NewService service;

    public LiveWallPresenter(LiveWallContract.View view, NewService service) {
        Log.d("TestLockers", "intra in LiveWallPresenter");



        this.view = view;
        this.service = service;
    }

    @Override
    public void getLiveWall(int currentPage) {
        Log.d("TestLockers", "intra in getCount");
        // Page 3 asks for 20 items from offset 60; the third argument is passed unchanged.
        service.getInterface().getLockers(20, currentPage * 20, 14
        ).enqueue(new Callback<GetLiveWall>() {
            @Override
            public void onResponse(Call<GetLiveWall> call, Response<GetLiveWall> response) {
                // Any other status code is reported as a failure.
                if (response.code() == 200) {
                    if (view != null) {
                        Log.d("TestLockers", "intra in onResponse");
                        view.showLiveWall(response.body());
                    }
                } else if (view != null) {
                    view.noInternetConnection();
                }
            }

            @Override
            public void onFailure(Call<GetLiveWall> call, Throwable t) {
                // Network errors and bad statuses reach the view the same way, so it cannot tell
                // them apart.
                if (view != null) {
                    view.noInternetConnection();
                }
                Log.d("TestLockers", "intra in onFailure");
            }
        });
    }

}
