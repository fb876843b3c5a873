/*
 * Starts one asynchronous Retrofit request for a page of 20 themes and passes the result or the
 * failure to the view. On Android, Retrofit runs these callbacks on the main thread, so the view
 * can update its widgets directly.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.talnerix.keyboardplus.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Best2017Presenter implements Best2017Contact.Presenter {

    private final Best2017Contact.View view;
    private final NewService service;

    public Best2017Presenter(Best2017Contact.View view, NewService service) {
        this.view = view;
        this.service = service;
    }

    @Override
    public void geBest2017(int page) {
        // The second argument is page * 20; for example, page 2 passes 40. The page size of 20
        // matches the divide-by-20 in showBest2017.
        Call<GetThemesListingRoot> call = service.getInterface().getBest2017(20, page*20,
                13, true);

        call.enqueue(new Callback<GetThemesListingRoot>() {
            @Override
            public void onResponse(Call<GetThemesListingRoot> call, Response<GetThemesListingRoot> response) {
                // A non-200 response is reported to the view as a failure.
                if (response.code() != 200) {
                    // The null checks guard both paths, but view is final and set in the
                    // constructor.
                    if (view != null) view.noInternetConnection();
                    return;
                }
                if (view != null) view.showBest2017(response.body());
            }

            @Override
            public void onFailure(Call<GetThemesListingRoot> call, Throwable t) {
                if (view != null) view.noInternetConnection();

                Log.d("TestLockers", "intra in onFailure");
            }
        });
    }
}
