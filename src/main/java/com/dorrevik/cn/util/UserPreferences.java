/*
 * Wraps a private SharedPreferences file named user_preferences behind a static instance. The
 * getters differ only in the fallback they return for an absent key.
 */
package com.dorrevik.cn.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store over one SharedPreferences file. init is called once from
 * MyApplication; getInstance returns null before that. Missing keys read as "", 0 or false.
 */
public class UserPreferences {

    private static UserPreferences instance;
    private final SharedPreferences preferences;

    private UserPreferences(Context context) {
        preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Application application) {
        instance = new UserPreferences(application);
    }

    public static UserPreferences getInstance() {
        return instance;
    }

    public String getString(String key) {
        // putString with null removes the key, so it reads back as "" afterwards. A key stored
        // with another type throws ClassCastException here and in the other getters.
        return preferences.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a get right after
        // a put already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
