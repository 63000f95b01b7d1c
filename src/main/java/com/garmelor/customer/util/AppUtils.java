/*
 * Looks up the app's own PackageInfo by its package name and returns its version code or name; the
 * checked lookup failure is turned into an unchecked IllegalStateException, so callers need no
 * try.
 */
package com.garmelor.customer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package fields, which already include both version
            // values.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app asks about itself, which is always installed.
            throw new IllegalStateException(e);
        }
    }
}
