/*
 * Thin wrapper over android.util.Log that skips output when isDebug is false. The single-argument
 * methods use the fixed tag "ftd", and the d and e forms delegate to their two-argument overloads.
 */
package com.galtevia.map.shopping.util;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "ftd";
    /**
     * Never reassigned in this class, so every call logs.
     */
    private static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug)
            d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }
}
