/*
 * Requests emoji lists through the shared NewService and hands the parsed body to the emoji view.
 * Both request methods send the same asynchronous call and differ only in the fourth boolean
 * argument and in which view method gets a 200 response. Any other outcome, whether a non-200
 * status or a transport failure, ends in view.noInternetConnection().
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.talnerix.keyboardplus.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmojiPresenter implements EmojiContract.Presenter {
    /**
     * Checked for null in every callback before it is used, because the callbacks run after the
     * request completes.
     */
    private EmojiContract.View view;
    private NewService service;
    EmojiPresenter(EmojiContract.View view, NewService service) {
        this.view = view;
        this.service = service;
    }

    void getExclusiveEmoji(int page) {
        // enqueue() returns at once and the result arrives only through the callback below, so the
        // caller gets nothing back directly.
        service.getInterface().getEmoiji(20, 0, 2, false, true).enqueue(new Callback<GetEmoji>() {
            @Override
            public void onResponse(Call<GetEmoji> call, Response<GetEmoji> response) {
                // Only HTTP 200 reaches the view as data. Any other status is reported as no
                // internet connection, as onFailure does.
                if (response.code() == 200 && view != null) {
                    Log.d("testEmoji", response.body().getItems().size() + "");
                    view.showExclusiveEmoji(response.body());

                } else if (view != null) {
                    view.noInternetConnection();
                }
            }

            // Network and parsing failures land here and are shown the same way as a non-200
            // status.
            @Override
            public void onFailure(Call<GetEmoji> call, Throwable t) {
                if (view != null) {
                    view.noInternetConnection();
                }
            }
        });
    }

    void getBestEmoji(int page) {
        // Same request as getExclusiveEmoji except that the fourth argument is true and the body
        // goes to showBestEmoji instead.
        service.getInterface().getEmoiji(20, 0, 2, true, true).enqueue(new Callback<GetEmoji>() {
            @Override
            public void onResponse(Call<GetEmoji> call, Response<GetEmoji> response) {
                if (response.code() == 200 && view != null) {
                    Log.d("testEmoji", response.body()+"");
                    view.showBestEmoji(response.body());
                } else if (view != null) {
                    view.noInternetConnection();
                }
            }

            @Override
            public void onFailure(Call<GetEmoji> call, Throwable t) {
                if (view != null) {
                    view.noInternetConnection();
                }
            }
        });
    }
}
