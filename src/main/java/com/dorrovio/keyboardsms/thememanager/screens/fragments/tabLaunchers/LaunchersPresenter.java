/*
 * Requests one page of launchers asynchronously through the Retrofit service. It hands a 200
 * response to the view and turns every other outcome into a failure callback.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLaunchers;
import com.talnerix.keyboardplus.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaunchersPresenter implements LaunchersContact.Presenter {
    private final LaunchersContact.View view;
    private final NewService service;

    public LaunchersPresenter(final LaunchersContact.View view, NewService service) {
        this.view = view;
        this.service =  service;
    }

    @Override
    public void geLaunchers(int page) {
        // Asks for 20 items starting at offset page*20; page 3, for example, starts at offset 60.
        // The last two arguments are fixed.
        service.getInterface().getLaunchers(20,page*20,16,true).enqueue(new Callback<GetLaunchers>() {
            @Override
            public void onResponse(Call<GetLaunchers> call, Response<GetLaunchers> response) {
                // Any status other than 200 is reported as a failure.
                if(response.code() == 200 && view != null){
                    Log.d("vitezaTest" , "Launchers - onResponse");
                    view.showLaunchers(response.body());
                    } else if (view != null) {
                    view.noInternetConnection();
                }
            }
            @Override
            public void onFailure(Call<GetLaunchers> call, Throwable t) {
                // Network errors go to the same view callback as non-200 responses, so the view
                // handles both the same way.
                if (view != null) {
                    view.noInternetConnection();
                }
                Log.d("TestLockers" , "intra in onFailure");
            }
        });
    }

}
