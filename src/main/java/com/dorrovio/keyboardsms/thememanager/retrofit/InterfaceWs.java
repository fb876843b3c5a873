/*
 * Retrofit declarations for the page-numbered API. Each method is a GET on a path relative to the
 * base URL configured where Retrofit is built. Arguments become query parameters in declaration
 * order. Every listing parses into GetThemesKeyboardByCategoryRoot; only the category list
 * differs.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetCategoriesThemesRoot;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesKeyboardByCategoryRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InterfaceWs {

    @GET("sms/themes/recommended")
    Call<GetThemesKeyboardByCategoryRoot> getSms(
            @Query("page") int page
    );

    /**
     * Same path and parameters as getExclusiveSticker, so the two differ only in the filter value
     * callers pass.
     */
    @GET("sms/stickers")
    Call<GetThemesKeyboardByCategoryRoot> getBestSticker(
            @Query("page") int page,
            @Query("filter") String filter
    );

    /**
     * Identical request shape to getExclusiveEmoji; only the filter and category_id values set
     * them apart.
     */
    @GET("sms/themes")
    Call<GetThemesKeyboardByCategoryRoot> getBestEmoji(
            @Query("page") int page,
            @Query("filter") String filter,
            @Query("category_id") int category
    );

    @GET("sms/stickers")
    Call<GetThemesKeyboardByCategoryRoot> getExclusiveSticker(
            @Query("page") int page,
            @Query("filter") String filter
    );

    @GET("sms/themes")
    Call<GetThemesKeyboardByCategoryRoot> getExclusiveEmoji(
            @Query("page") int page,
            @Query("filter") String filter,
            @Query("category_id") int category
    );

    @GET("keyboard/themes/recommended")
    Call<GetThemesKeyboardByCategoryRoot> getBestThemes(
            @Query("page") int page);

    @GET("keyboard/categories")
    Call<GetCategoriesThemesRoot> getCategoriesThemes();

    /**
     * The returned Call does nothing until the caller executes or enqueues it.
     */
    @GET("keyboard/themes")
    Call<GetThemesKeyboardByCategoryRoot> getThemesKeyboardByCategory(
            @Query("page") int page,
            @Query("category_id") int category
    );



}
