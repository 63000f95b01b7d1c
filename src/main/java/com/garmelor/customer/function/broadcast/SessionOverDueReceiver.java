/*
 * Posts a session-expired RxEvent on RxBus whatever the intent holds. Action and extras are
 * ignored, so only the receiver's registration decides which broadcasts trigger it.
 */
package com.garmelor.customer.function.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;

/**
 * Turns the session-expired broadcast into the same bus event a request that comes back with
 * Config.Http.CODE_SESSION_OVERDUE raises, which MainActivity and the tabs handle.
 */
public class SessionOverDueReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.get().post(new RxEvent(Config.Http.CODE_SESSION_OVERDUE));
    }
}
