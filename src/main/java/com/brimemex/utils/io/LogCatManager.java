package com.brimemex.utils.io;

import android.util.Log;

/**
 * The app's log: errors that a screen survives, and the screens that analytics records.
 */
public class LogCatManager {
    private static final String TAG = "brimemex";

    public static void printLog(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void printLog(String tag, String message) {
        Log.i(tag, message);
    }
}
