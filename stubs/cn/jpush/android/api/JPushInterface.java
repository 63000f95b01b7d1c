/*
 * Stand-in for JPush (cn.jpush.android.api): push is a server that commands devices, and there is
 * none here. The calls run and are logged; no notification ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    /** Names this device for pushes aimed at one user; sequence tells the calls apart. */
    public static void setAlias(Context context, int sequence, String alias) {
        // Only logs; JPush registers the alias with its server.
        Log.i(TAG, "setAlias #" + sequence + ": " + alias);
    }
}
