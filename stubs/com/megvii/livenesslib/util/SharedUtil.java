/*
 * Stand-in for Megvii's SharedUtil (com.megvii.livenesslib.util): int values kept by key in the
 * app's SharedPreferences.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    static final String FILE_NAME = "livenesslib";

    private final SharedPreferences preferences;

    public SharedUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** 0 when nothing was saved under key. */
    public int getIntValueByKey(String key) {
        return preferences.getInt(key, 0);
    }
}
