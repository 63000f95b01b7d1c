/*
 * Stand-in for Megvii's Logger2 (com.megvii.apo.util): the SDK's log, written to logcat.
 */
package com.megvii.apo.util;

import android.util.Log;

public class Logger2 {

    private static final String TAG = "Logger2";

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, t);
    }
}
