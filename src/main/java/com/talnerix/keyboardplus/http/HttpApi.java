/*
 * Sends one request described by an Apache HttpClient request object over HttpURLConnection and
 * returns the response body as a UTF-8 string. Method, URL and headers are copied onto the
 * connection, and any enclosed entity is streamed as the request body. The status code decides
 * which stream is read and whether the body is returned or an HttpApiError is thrown. The
 * connection is disconnected in every case.
 */
package com.talnerix.keyboardplus.http;

import com.talnerix.keyboardplus.exceptions.HttpApiError;
import com.talnerix.keyboardplus.exceptions.HttpApiException;
import com.talnerix.keyboardplus.httputils.StringUtils;
import com.talnerix.keyboardplus.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Runs one request of the REST client over HttpURLConnection (the request objects carry the
 * method, URL, headers and body) and gives back the answer's body; an answer outside 2xx is an
 * HttpApiError.
 */
public class HttpApi {

    private static final String TAG = "HttpApi";

    private final String mClientVersion;

    public HttpApi(String clientVersion) {
        mClientVersion = clientVersion;
    }

    public String executeHttpRequest(HttpRequestBase request) throws HttpApiException, IOException {
        Log.d(TAG, request.getMethod() + " " + request.getURI());
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            // Set before the copied headers, so a User-Agent header in the request replaces it.
            connection.setRequestProperty("User-Agent", "KeyboardPlus/" + mClientVersion);
            for (Header header : request.getAllHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            if (request instanceof HttpEntityEnclosingRequestBase) {
                HttpEntity entity = ((HttpEntityEnclosingRequestBase) request).getEntity();
                if (entity != null) {
                    // Output must be enabled before getOutputStream; requests without an entity
                    // send no body.
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    try {
                        entity.writeTo(out);
                    } finally {
                        out.close();
                    }
                }
            }
            int statusCode = connection.getResponseCode();
            // For status 400 and up the body is on the error stream, which can be null when the
            // server sent none; that case gives an empty body.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : StringUtils.convertStreamToString(in, "UTF-8");
            // The body is read for every status but returned only for 2xx; a 304 or a 404 both end
            // as HttpApiError, whose message is the code followed by the server's reason text.
            if (statusCode < 200 || statusCode >= 300) {
                throw new HttpApiError(statusCode + " " + connection.getResponseMessage());
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }
}
