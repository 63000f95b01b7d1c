/*
 * Sets the status bar colour and switches its icons to dark, each only on the API levels that
 * support it and as a silent no-op below them.
 */
package com.garmelor.basecore.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @param colorRes 颜色资源
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists from API 21, so older devices keep their status bar as
        // it is.
        if (Build.VERSION.SDK_INT >= 21) {
            // The window must draw the system bar backgrounds, or the colour set next is not
            // shown.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * 状态栏深色图标
     */
    public static void statusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // The flag is ORed into the current value, so the other system UI flags already set
            // stay in place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
