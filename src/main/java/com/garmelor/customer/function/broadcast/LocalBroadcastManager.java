/*
 * Keeps one process-wide wrapper around the support library's manager, created lazily on the first
 * getInstance call. Senders, such as PushMessageReceiver, and the receivers that listen must all
 * reach the same underlying manager for a local broadcast to arrive.
 */
package com.garmelor.customer.function.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Broadcasts inside this process only; the app's entry to the support library's
 * LocalBroadcastManager, which does the work.
 */
public final class LocalBroadcastManager {

    /**
     * Null until the first getInstance call, then kept for the life of the process.
     */
    private static LocalBroadcastManager sInstance;

    private final android.support.v4.content.LocalBroadcastManager mManager;

    private LocalBroadcastManager(Context context) {
        mManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * Synchronized so that two threads making the first call at once cannot build two wrappers.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored instead of the caller's, so a singleton that
            // outlives any activity holds no reference to one.
            sInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }

    /**
     * Returns what the support manager returns: true when at least one registered receiver matched
     * the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return mManager.sendBroadcast(intent);
    }
}
