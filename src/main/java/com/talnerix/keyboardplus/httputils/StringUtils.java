/*
 * Static helpers that read text from a stream or from a URL into a String, swallowing failures
 * instead of throwing. The private constructor keeps the class from being instantiated.
 */
package com.talnerix.keyboardplus.httputils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class StringUtils {
    private static final String TAG = "StringUtils";

    private StringUtils() {
    }

    /**
     * Appends "\n" after every line, so "a\r\nb" comes back as "a\nb\n". A read failure returns
     * whatever text was gathered before it. A null stream or an unknown encoding returns "". The
     * stream is closed in every case, so callers must not reuse it.
     */
    public static String convertStreamToString(InputStream stream, String encoding) {
        StringBuilder sb = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding));
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
            // Errors are logged only when this tag is loggable at ERROR, and the stack trace is
            // printed only at DEBUG.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage() + "");
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, e.getMessage() + "");
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Lines are joined with no separator, so line breaks are lost. A malformed URL or IO error
     * gives back null.
     */
    public static String readHtml(String otherUrl) {
        BufferedReader in = null;
        // Starting from "" means an empty resource gives "", while null is kept for failures.
        String result = "";
        try {
            URL ourl = new URL(otherUrl);
            in = new BufferedReader(new InputStreamReader(ourl.openStream()));
            String nextLine = null;
            while ((nextLine = in.readLine()) != null) {
                result = result + nextLine;
            }
        } catch (MalformedURLException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        } finally {
            // in stays null when the URL is malformed or the connection fails to open, so there is
            // nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
