/*
 * Every method ends in android.util.Log. The one-argument forms all go through d(String) with the
 * class's fixed tag. Each message passes through String.valueOf, so a null message is logged as
 * the text "null".
 */
package com.nextjoy.library.log;

import android.util.Log;

/** The app's logging: one class for every form that the app's files log through. */
public class LogUtils {

    private static final String TAG = "lizhi";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(Object msg) {
        d(String.valueOf(msg));
    }

    public static void log(Object msg) {
        d(String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void logLine(Object msg) {
        d(String.valueOf(msg));
    }

    public static void logText(String msg) {
        d(msg);
    }
}
