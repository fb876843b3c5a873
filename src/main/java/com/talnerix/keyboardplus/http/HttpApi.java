package com.talnerix.keyboardplus.http;

import com.talnerix.keyboardplus.exceptions.HttpApiError;
import com.talnerix.keyboardplus.exceptions.HttpApiException;
import com.talnerix.keyboardplus.httputils.StringUtils;
import com.talnerix.keyboardplus.utils.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Runs one request of the REST client and gives back the answer's body; an answer outside 2xx is an
 * HttpApiError.
 */
public class HttpApi {

    private static final String TAG = "HttpApi";

    private final String mClientVersion;
    private final CloseableHttpClient mHttpClient;

    public HttpApi(String clientVersion) {
        mClientVersion = clientVersion;
        mHttpClient = HttpClients.createDefault();
    }

    public String executeHttpRequest(HttpRequestBase request) throws HttpApiException, IOException {
        request.setHeader("User-Agent", "KeyboardPlus/" + mClientVersion);
        Log.d(TAG, request.getMethod() + " " + request.getURI());
        CloseableHttpResponse response = mHttpClient.execute(request);
        try {
            int statusCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? "" : StringUtils.convertStreamToString(entity.getContent(), "UTF-8");
            if (statusCode < 200 || statusCode >= 300) {
                throw new HttpApiError(response.getStatusLine().toString());
            }
            return body;
        } finally {
            response.close();
        }
    }
}
