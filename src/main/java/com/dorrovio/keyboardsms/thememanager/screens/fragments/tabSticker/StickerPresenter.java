/*
 * Requests sticker pages from NewService's API and reports each result back to the view. Both
 * fetches turn a 1-based page number into an offset. Exclusive asks for 10 rows at (page − 1) ×
 * 10, so page 3 starts at 20; best asks for 20 rows at (page − 1) × 20, so page 2 starts at 20.
 * Calls are queued through Retrofit's enqueue, and every callback checks the view for null before
 * using it.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;
import com.talnerix.keyboardplus.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StickerPresenter implements StickerContract.Presenter {
    private StickerContract.View view;
    private NewService service;

    StickerPresenter(StickerContract.View view, NewService service) {
        this.view = view;
        this.service = service;
    }

    void getExclusiveSticker(int page) {
        service.getInterface().getStickers(10, (page - 1) * 10, 2, false).enqueue(new Callback<GetStickers>() {
            @Override
            public void onResponse(Call<GetStickers> call, Response<GetStickers> response) {
                // Only a 200 reaches the view as data; other codes are reported as no connection.
                if (response.code() == 200 && view != null) {
                    Log.d("testStick", String.valueOf(response.body().getItems().size()));
                    view.showExclusiveSticker(response.body());
                } else if (view != null) {
                    view.noInternetConnection();
                }
            }

            // A network error is reported the same way as a non-200 response.
            @Override
            public void onFailure(Call<GetStickers> call, Throwable t) {
                if (view != null) {
                    view.noInternetConnection();
                }
            }
        });
    }

    void getBestSticker(int page) {
        // Differs from the exclusive request only in page size and the final boolean argument.
        service.getInterface().getStickers(20, (page - 1) * 20, 2, true).enqueue(new Callback<GetStickers>() {
            @Override
            public void onResponse(Call<GetStickers> call, Response<GetStickers> response) {
                if (response.code() == 200 && view != null) {
                    view.showBestSticker(response.body());
                } else if (view != null) {
                    view.noInternetConnection();
                }
            }

            @Override
            public void onFailure(Call<GetStickers> call, Throwable t) {
                if (view != null) {
                    view.noInternetConnection();
                }

            }
        });
    }
}
