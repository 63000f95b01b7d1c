/*
 * Keeps the application Context in a static field for code that has no view at hand, initialises
 * the utility library with this application, and starts a ThreePlatformManager with a
 * LogThreePlatform added before any screen runs.
 */
package com.garmelor.basecore;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.garmelor.basecore.threeplatform.LogThreePlatform;
import com.garmelor.basecore.threeplatform.ThreePlatformManager;

/**
 * Application of the base library; gives a Context to code that has no view at hand.
 */
public class BaseApp extends Application {

    /**
     * Set only in onCreate, so getContext() returns null for code that runs before the application
     * is created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        new ThreePlatformManager(this)
                .addThreePlatform(new LogThreePlatform())
                .init();
    }
}
