/*
 * Returns the activity currently on top, using the stack that utilcode keeps.
 */
package com.garmelor.basecore.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The app's activities; utilcode keeps the stack, from the Utils.init done in BaseApp.
 */
public class AppManager {

    /**
     * Created eagerly when the class loads and returned by every call to getAppManager.
     */
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * @return the activity on top, or null when none is open
     */
    public Activity currentActivity() {
        // Reflects utilcode's lifecycle tracking, so it is only as current as the Utils.init in
        // BaseApp.
        return ActivityUtils.getTopActivity();
    }
}
