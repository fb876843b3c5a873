/*
 * Retrofit declarations for the offset-paged API. The leading '/' makes Retrofit resolve each path
 * against the host root, dropping any path the base URL carries. Listings page with limit and
 * offset, so limit 20 with offset 40 asks for items 41 to 60. Every method except getHome sends
 * dashboard. Several methods share /themes and differ only in which parameters they send and which
 * model the body is parsed into.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHome;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLaunchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InterfaceWsNew {

    /**
     * Same parameters and return type as getRecomendedSms, so equal arguments produce identical
     * requests.
     */
    @GET("/themes")
    Call<GetThemesListingRoot> getBestThemes(@Query("limit") int limit,
                                             @Query("offset") int offset,
                                             @Query("recommended") boolean recommended,
                                             @Query("dashboard") int dashboard,
                                             @Query("random") boolean random);

    /**
     * Like getBestThemes but sends no recommended parameter.
     */
    @GET("/themes")
    Call<GetThemesListingRoot> getBest2017(@Query("limit") int limit,
                                           @Query("offset") int offset,
                                           @Query("dashboard") int dashboard,
                                           @Query("random") boolean random);

    /**
     * A /themes listing parsed into GetLiveWall, without the random parameter.
     */
    @GET("/themes")
    Call<GetLiveWall> getLockers(@Query("limit") int limit,
                                 @Query("offset") int offset,
                                 @Query("dashboard") int dashboard);

    /**
     * Same query shape as getBest2017, but the body is parsed into GetLaunchers.
     */
    @GET("/themes")
    Call<GetLaunchers> getLaunchers(@Query("limit") int limit,
                                    @Query("offset") int offset,
                                    @Query("dashboard") int dashboard, @Query("random") boolean random);

    /**
     * categories takes one integer id, giving a query like
     * limit=20&offset=0&dashboard=1&categories=5&random=false.
     */
    @GET("/themes")
    Call<GetThemesListingRoot> getThemesByCategory(@Query("limit") int limit,
                                           @Query("offset") int offset,
                                           @Query("dashboard") int dashboard,
                                           @Query("categories") int categories, @Query("random") boolean random);

    /**
     * Uses /emojithemes rather than /themes; the body is parsed into GetEmoji.
     */
    @GET("/emojithemes")
    Call<GetEmoji> getEmoiji(@Query("limit") int limit,
                             @Query("offset") int offset,
                             @Query("dashboard") int dashboard,
                             @Query("recommended") boolean recommended,
                             @Query("random") boolean random);


    @GET("/themes")
    Call<GetThemesListingRoot> getRecomendedSms(@Query("limit") int limit,
                                                @Query("offset") int offset,
                                                @Query("dashboard") int dashboard,
                                                @Query("recommended") boolean recommended,
                                                @Query("random") boolean random);

    /**
     * The sticker listing sends recommended but no random parameter.
     */
    @GET("/stickerthemes")
    Call<GetStickers> getStickers(@Query("limit") int limit,
                                  @Query("offset") int offset,
                                  @Query("dashboard") int dashboard,
                                  @Query("recommended") boolean recommended);

    /**
     * The body is a bare JSON array, hence List<GetHome>; package_name is the only query
     * parameter.
     */
    @GET("/themes")
    Call<List<GetHome>> getHome(@Query("package_name") String packageName);


    /**
     * Also a bare array; is_color is sent as the text true or false.
     */
    @GET("/categories")
    Call<List<GetThemesCategories>> getThemesCategories(@Query("dashboard") int dashboard,
                                                        @Query("is_color") boolean isColor);
}
