/*
 * Saves and loads arbitrary objects as JSON strings in one named SharedPreferences file. putObject
 * serialises with a shared Gson instance, getObject parses the string back into the requested
 * class, and remove drops the key.
 */
package com.dorrovio.keyboardsms.thememanager.utils.GetVersionCode;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores objects as JSON in a named SharedPreferences file.
 */
public class ComplexPreferences {

    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;

    private ComplexPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getApplicationContext().getSharedPreferences(namePreferences, mode);
    }

    public static ComplexPreferences getComplexPreferences(Context context, String namePreferences, int mode) {
        return new ComplexPreferences(context, namePreferences, mode);
    }

    public void putObject(String key, Object object) {
        // apply writes to disk in the background, so the call returns before the write ends; a
        // later getObject in this process already sees the new value.
        preferences.edit().putString(key, GSON.toJson(object)).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
