/*
 * Relays the push SDK's system broadcasts into the app. A received message and a shown
 * notification take the same path: a fresh in-process intent carries the message text and the
 * extra string to MainActivity's listeners. An opened notification hands the raw extras bundle to
 * PageUtil.dealPushMessage, with a context that adds the new-task flag to any activity it starts.
 * Other actions, and any intent without extras, are dropped.
 */
package com.garmelor.customer.function.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.garmelor.customer.main.mvp.view.MainActivity;
import com.garmelor.customer.util.PageUtil;

/**
 * Receives the push SDK's broadcasts (guarded by Manifest.permission.JPUSH_MESSAGE): a received
 * message goes on to MainActivity as MESSAGE_RECEIVED_ACTION, an opened notification to
 * PageUtil.dealPushMessage.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * These must match the SDK's action and extra names exactly, because onReceive compares them
     * with equals.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras there is nothing to forward, so the intent is dropped before its action
        // is even checked.
        if (bundle == null) {
            return;
        }
        // Both actions produce the same local intent, so a listener cannot tell a plain message
        // from a shown notification by its action.
        if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, bundle.getString(EXTRA_MESSAGE));
            // The extra string goes under the SDK's own key, not under a MainActivity key, so
            // listeners read it with PushMessageReceiver.EXTRA_EXTRA.
            msgIntent.putExtra(EXTRA_EXTRA, bundle.getString(EXTRA_EXTRA));
            // Sent through the app's in-process wrapper, so only receivers registered there see
            // it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The screens are opened from outside an activity, so in a task of their own.
            PageUtil.dealPushMessage(new ContextWrapper(context) {
                @Override
                public void startActivity(Intent target) {
                    // Applied to every startActivity made through this wrapper, including any made
                    // inside dealPushMessage.
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    super.startActivity(target);
                }
            }, bundle);
        }
    }
}
