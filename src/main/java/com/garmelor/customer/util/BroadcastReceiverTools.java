/*
 * Ties a SessionOverDueReceiver to the app's LocalBroadcastManager instance for the
 * session-overdue action; each register call should be matched by an unregister call with the same
 * receiver.
 */
package com.garmelor.customer.util;

import android.content.Context;
import android.content.IntentFilter;

import com.garmelor.customer.function.broadcast.LocalBroadcastManager;
import com.garmelor.customer.function.broadcast.SessionOverDueReceiver;

/**
 * Registers the app's in-process receivers.
 */
public final class BroadcastReceiverTools {

    /**
     * Sent when the login session has run out.
     */
    public static final String ACTION_SESSION_OVERDUE = "com.garmelor.customer.SESSION_OVERDUE";

    private BroadcastReceiverTools() {
    }

    public static void registerSessionOverDueReceiver(Context context, SessionOverDueReceiver receiver) {
        // The filter holds only ACTION_SESSION_OVERDUE, so this registration delivers no other
        // action to the receiver.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter(ACTION_SESSION_OVERDUE));
    }

    public static void unregisterSessionOverDueReceiver(Context context, SessionOverDueReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
