/*
 * Keeps strings in the private preferences file "config", opened through the App instance on each
 * call; writes use apply, so reads see them at once.
 */
package com.galtevia.map.shopping.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtevia.map.shopping.App;

/**
 * The app's local key-value store.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static Object get(String key, Object defaultValue) {
        // The default is cast to String, so it must be a String or null; any other type throws
        // ClassCastException.
        return sp().getString(key, (String) defaultValue);
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
