/*
 * Stand-in for Megvii's ConUtil (com.megvii.livenesslib.util): this device's id for the licence
 * request, and saving images.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ConUtil {

    private static final String KEY_UUID = "uuid";

    /** A random id made on first use and kept from then on. */
    public static String getUUIDString(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedUtil.FILE_NAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** Writes data to name.jpg in the app's files; returns its path, or "" if it can't. */
    public static String saveJPGFile(Context context, byte[] data, String name) {
        if (data == null) {
            return "";
        }
        File file = new File(context.getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
