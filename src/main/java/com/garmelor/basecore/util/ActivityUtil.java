/*
 * Static helpers for activities: one opens this app's system settings page, and one decides
 * whether a back press is the first of a double press.
 */
package com.garmelor.basecore.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;

public final class ActivityUtil {

    /**
     * Shared by every caller of isOverWhenPressAgain, because it is static; it stays 0 until the
     * first call.
     */
    private static long lastPressTime;

    private ActivityUtil() {
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page; the helper itself tests no permission.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * 再按一次退出：距上次按下超过 interval 毫秒时返回 true（只是第一次按下）
     */
    public static boolean isOverWhenPressAgain(long interval) {
        // elapsedRealtime counts from boot and is unaffected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // 0 until the first press: a clock that started less than interval ago (Robolectric's
        // starts at 100 ms) must still count the first press as one.
        boolean over = lastPressTime == 0 || now - lastPressTime > interval;
        // Updated on every call. For example, with interval 2000: a press at 5000 returns true, a
        // press at 6500 returns false, and a press at 9000 returns true again.
        lastPressTime = now;
        return over;
    }
}
