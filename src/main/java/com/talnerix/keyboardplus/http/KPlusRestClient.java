/*
 * Builds HTTP requests for a themes service and runs each one through a single shared HttpApi,
 * returning the String that its executeHttpRequest gives back. Each URL joins the configured base
 * URL, with its trailing slashes stripped, to a path template. Page numbers are then formatted
 * into the joined URL. Token and bundle calls add a UTF-8 JSON body, while the theme listings are
 * plain GETs. getInstance creates one shared instance lazily, though the public constructor can
 * still make others.
 */
package com.talnerix.keyboardplus.http;

import android.content.Context;

import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.exceptions.HttpApiError;
import com.talnerix.keyboardplus.exceptions.HttpApiException;
import com.talnerix.keyboardplus.utils.Log;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class KPlusRestClient {

    private final static String TAG = "FTRestClient";

    private final String DEV = "dev";
    private final String mApiBaseUrl;
    private HttpApi mHttpApi;

    /**
     * Set by the first getInstance call and then kept, so the Context passed on later calls is
     * ignored; the null check is not synchronized.
     */
    private static KPlusRestClient sInstance;
    private static final String BASE_URL = "https://service.example";

    /**
     * The %d slots are filled with perpage and then page; e.g. getThemes(20, 3) appends
     * /themes/android/20/3 to the base URL.
     */
    public static final String kServiceGetThemes = "/themes/android/%d/%d";
    public static final String kServicegetRecommendedThemes = "/themes/android/featured/%d/%d";
    public static final String kServicegetToken = "/token";
    public static final String kServiceBundleCheck = "/themes/getbundle";


    public static KPlusRestClient getInstance (Context context) {
        if (null == sInstance) {
            sInstance = new KPlusRestClient(context);
        }
        return sInstance;
    }

    /**
     * Every instance points at the base URL setting (api_base_url), without its trailing slash.
     */
    public KPlusRestClient(Context context) {
        mApiBaseUrl = context.getString(R.string.api_base_url).replaceAll("/+$", "");
        mHttpApi = new HttpApi("1");
    }

    private String fullUrl(String url) {
        return mApiBaseUrl + url;
    }

    private String insertId(String path, Integer pageNumber) {
        return String.format(path, pageNumber);
    }

    private String insertId(String path, String id) {
        return String.format(path, id);
    }

    private String insertId(String path, Integer limit, Long id, Double lat, Double lng) {
        return String.format(path, limit, id, lat, lng);
    }

    private String insertId(String path, Integer limit, Long id) {
        return String.format(path, limit, id);
    }

    /**
     * getThemes and getRecommendedThemes resolve to this overload because their int arguments
     * match it without boxing. The whole URL, base included, serves as the format string, so the
     * base URL must contain no '%'.
     */
    private String insertId(String path, int perpage, int page) {
        return String.format(path, perpage, page);
    }


    public String getThemes(int perpage, int page) throws HttpApiException, HttpApiError, IOException, JSONException {
        HttpGet get = new HttpGet(insertId(fullUrl(kServiceGetThemes), perpage, page));
        // The header is set even though a GET carries no body.
        get.setHeader("Content-Type", "application/json");
        return mHttpApi.executeHttpRequest(get);
    }

    public String getRecommendedThemes(int perpage, int page) throws HttpApiException, HttpApiError, IOException, JSONException {
        HttpGet get = new HttpGet(insertId(fullUrl(kServicegetRecommendedThemes), perpage, page));
        get.setHeader("Content-Type", "application/json");
        return mHttpApi.executeHttpRequest(get);
    }

    public String postToken(String old_token, String token) throws HttpApiException, HttpApiError, IOException, JSONException {

        HttpPost post = new HttpPost(fullUrl(kServicegetToken));
        post.setHeader("Content-Type", "application/json");

        JSONObject paramsObject = new JSONObject();
        // postToken and putToken send this same four-field body and differ only in HTTP method.
        // With org.json, putting a null token removes its key, so a null value is left out of the
        // body rather than sent as null.
        paramsObject.put("type", DEV);
        paramsObject.put("device", "android");
        paramsObject.put("old_token", old_token);
        paramsObject.put("new_token", token);

        Log.d("KEY_TOKEN_POST", paramsObject.toString());

        // The body is encoded as UTF-8; getBytes throws UnsupportedEncodingException, which is an
        // IOException, if the charset name is not recognised.
        post.setEntity(new ByteArrayEntity(paramsObject.toString().getBytes("UTF8")));
        return mHttpApi.executeHttpRequest(post);

    }


    public String checkBundle(String bundle) throws HttpApiException, HttpApiError, IOException, JSONException {

        HttpPost post = new HttpPost(fullUrl(kServiceBundleCheck));
        post.setHeader("Content-Type", "application/json");

        JSONObject paramsObject = new JSONObject();
        // A null bundle leaves the object empty, so the request body becomes {}.
        paramsObject.put("bundle", bundle);

        Log.d("BUNDLE_CHECK", paramsObject.toString());

        post.setEntity(new ByteArrayEntity(paramsObject.toString().getBytes("UTF8")));
        return mHttpApi.executeHttpRequest(post);

    }

    public String putToken(String old_token, String token) throws HttpApiException, HttpApiError, IOException, JSONException {

        HttpPut put = new HttpPut(fullUrl(kServicegetToken));
        put.setHeader("Content-Type", "application/json");

        JSONObject paramsObject = new JSONObject();
        paramsObject.put("type", DEV);
        paramsObject.put("device", "android");
        paramsObject.put("old_token", old_token);
        paramsObject.put("new_token", token);

        Log.d("KEY_TOKEN_POST", paramsObject.toString());

        put.setEntity(new ByteArrayEntity(paramsObject.toString().getBytes("UTF8")));
        return mHttpApi.executeHttpRequest(put);
    }

}
