/*
 * Loads theme listings and theme categories asynchronously through Retrofit and hands each result
 * to the view. Each request method takes its call from newService's interface and enqueues it.
 * Responses arrive on the callback, which checks for HTTP 200 and a non-null view before passing
 * the body to the matching view method. The view is held for the presenter's whole life, so
 * callbacks can land after the caller has moved on.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.util.Log;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.Service;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemesPresenter implements ThemesContract.Presenter {

    private ThemesContract.View view;
    private NewService newService ;
    private Service service;

    public ThemesPresenter( ThemesContract.View view, Service service, NewService newService) {
        this.view = view;
        this.service = service;
        this.newService = newService;
    }

    /**
     * Requests a page of 20 themes, with the offset set to page * 20; page 3, for example, asks
     * for themes 60 to 79. isFromCategory is unboxed in the callback, so passing null throws
     * there.
     */
    public void getThemeseByCategory(final int page,final int categoryId,final Boolean isFromCategory) {

        Call<GetThemesListingRoot> call = newService.getInterface().getThemesByCategory(20, page * 20, 2,categoryId, true);
        call.enqueue(new Callback<GetThemesListingRoot>() {
            @Override
            public void onResponse(Call<GetThemesListingRoot> call, Response<GetThemesListingRoot> response) {
                // Non-200 responses are dropped without telling the view, and a null body on a 200
                // is passed through unchanged.
                if (response.code() == 200){
                    if (view != null) {
                        // Category screens always get showThemesByCategory. Otherwise only ids 30
                        // and 56 are routed, so any other id leaves the response unused.
                        if (isFromCategory){
                            view.showThemesByCategory(response.body());
                        } else {
                            if (categoryId == 30){
                                view.showThemesExclusive(response.body());
                            } else if (categoryId == 56){
                                view.showThemesAnimated(response.body());
                            }
                        }

                    }
                }
            }
            @Override
            public void onFailure(Call<GetThemesListingRoot> call, Throwable t) {
                // Any transport failure, not only a lost connection, is reported to the view as no
                // internet.
                if (view != null) {
                    view.noInternetConnection();
                }
            }
        });

    }

    /**
     * Fetches the first 20 best themes at offset 0. A failure is ignored, so the view gets no
     * callback.
     */
    void getBestThemes() {

        Call<GetThemesListingRoot> call = newService.getInterface().getBestThemes(20, 0, true, 2, true);
        call.enqueue(new Callback<GetThemesListingRoot>() {
            @Override
            public void onResponse(Call<GetThemesListingRoot> call, Response<GetThemesListingRoot> response) {
                // The body is checked for null here because the log line below reads its results
                // size.
                if (response.code() == 200 && response.body() != null && view != null) {
                    Log.d("ListNestTheme", String.valueOf(response.body().getResults().size()));
                    view.showThemesBests(response.body());
                }
            }

            @Override
            public void onFailure(Call<GetThemesListingRoot> call, Throwable t) {
            }
        });

    }

    void getCategoriesThemes() {
        // A null body on a 200 is handed to the view as is; failures are reported as no internet.
        Call<List<GetThemesCategories>> call = newService.getInterface().getThemesCategories(2, false);

        call.enqueue(new Callback<List<GetThemesCategories>>() {
            @Override
            public void onResponse(Call<List<GetThemesCategories>> call, Response<List<GetThemesCategories>> response) {
                if (response.code() == 200){
                    if (view != null) {
                        view.showThemesCategories(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetThemesCategories>> call, Throwable t) {
                if (view != null) {
                    view.noInternetConnection();
                }
            }
        });

    }

}
