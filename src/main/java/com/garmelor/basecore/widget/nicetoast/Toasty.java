/*
 * Static helpers for showing a short message. All five levels end in the same plain Toast with
 * LENGTH_SHORT, so the level chosen has no visible effect.
 */
package com.garmelor.basecore.widget.nicetoast;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public final class Toasty {

    /**
     * Only static use; no instances.
     */
    private Toasty() {
    }

    public static void error(Context context, String message) {
        show(context, message);
    }

    public static void warning(Context context, String message) {
        show(context, message);
    }

    public static void info(Context context, String message) {
        show(context, message);
    }

    public static void success(Context context, String message) {
        show(context, message);
    }

    public static void normal(Context context, String message) {
        show(context, message);
    }

    private static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
