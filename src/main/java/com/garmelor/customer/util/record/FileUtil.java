/*
 * init picks the movies folder under app-specific external files, or the internal files folder
 * when that is unavailable, and makes it; newMp4File then names a file there.
 */
package com.garmelor.customer.util.record;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files of the recorded videos, in the app's movies folder.
 */
public final class FileUtil {

    private static File sFolder;

    private FileUtil() {
    }

    public static void init(Context context) {
        sFolder = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (sFolder == null) {
            // No external storage: the app's own files.
            sFolder = context.getFilesDir();
        }
        sFolder.mkdirs();
    }

    public static File newMp4File() {
        // init must run first; names are VID_ plus the current milliseconds, so two calls in one
        // millisecond get the same file.
        return new File(sFolder, "VID_" + System.currentTimeMillis() + ".mp4");
    }
}
