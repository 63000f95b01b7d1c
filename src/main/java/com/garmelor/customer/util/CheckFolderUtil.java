/*
 * Builds the path external storage/songche/folderName, creates it with any missing parents on
 * first use, and returns the absolute path; getPath("apk") gives a path ending in songche/apk.
 */
package com.garmelor.customer.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, made when first asked for.
 */
public final class CheckFolderUtil {

    private static final String APP_FOLDER = "songche";

    private CheckFolderUtil() {
    }

    public static String getPath(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), APP_FOLDER + File.separator + folderName);
        if (!folder.exists()) {
            // The result of mkdirs is not checked, so the path comes back even if the folder could
            // not be made.
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
