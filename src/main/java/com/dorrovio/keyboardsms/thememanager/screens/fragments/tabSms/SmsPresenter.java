/*
 * Fetches pages of recommended items from the Retrofit service on behalf of SmsContract.View. It
 * works either asynchronously, with results delivered through the view's callbacks, or
 * synchronously for callers already off the main thread. Each page holds 20 items and starts at
 * offset page * 20.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms;

import android.os.Handler;
import android.os.Looper;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.talnerix.keyboardplus.utils.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsPresenter implements SmsContract.Presenter
{

    private NewService service;
    private SmsContract.View view;


    SmsPresenter(SmsContract.View view, NewService service)
    {
        this.view = view;
        this.service = service;
    }

    public void getSms(final int visiblePage)
    {
        // For example, page 2 asks for 20 items starting at offset 40.
        Call<GetThemesListingRoot> call = service.getInterface().getRecomendedSms(20, visiblePage * 20, 1, true, true);
        call.enqueue(new Callback<GetThemesListingRoot>()
        {
            @Override
            public void onResponse(Call<GetThemesListingRoot> call, Response<GetThemesListingRoot> response) {

                // Only HTTP 200 reaches the view as data; any other status is reported as no connection.
                if (response.code() == 200 && view != null) {
                    view.showSms(response.body());
                } else if (view != null) {
                    view.noInternetConnection();
                }
            }

            @Override
            public void onFailure(Call<GetThemesListingRoot> call, Throwable t) {
                // Network and conversion failures reach the view the same way as a non-200 status.
                if (view != null)
                    view.noInternetConnection();
            }
        });
    }

    /**
     * Synchronous variant of getSms; returns null when the request fails, after posting the
     * no-internet notice to the view on the main thread
     */
    public Response<GetThemesListingRoot> getSmsSync(final int visibleSms)
    {
        // Non-200 responses are returned unchanged, so the caller must check the status itself.
        Call<GetThemesListingRoot> call = service.getInterface().getRecomendedSms(20, visibleSms * 20, 1, true, true);
        Response<GetThemesListingRoot> response = null;
        try {
            // execute blocks the calling thread, so this method must not run on the main thread.
            response = call.execute();
        } catch (IOException e) {
            Log.d("tapSms_callable", "no internet");
            if (view != null)
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.noInternetConnection();
                    }
                });
        }

        return response;
    }
}
