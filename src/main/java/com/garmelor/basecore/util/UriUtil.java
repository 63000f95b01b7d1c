/*
 * Saves a bitmap to a cache file and returns its Uri, and resolves a Uri back to a file path,
 * using utilcode for Uris that are not file Uris.
 */
package com.garmelor.basecore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Conversions between Uris, files and bitmaps.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns the file's Uri.
     */
    public static Uri bitmapToUri(Bitmap bitmap) {
        // The millisecond timestamp in the name gives each call a new file; nothing here deletes
        // the old ones.
        File file = new File(Utils.getApp().getCacheDir(), "bitmap_" + System.currentTimeMillis() + ".jpg");
        BitmapUtil.bitmapToFile(bitmap, file);
        return Uri.fromFile(file);
    }

    /**
     * @return the file path behind a file or content Uri, or null when it has none
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file Uri already carries its path.
            return uri.getPath();
        }
        // Other Uris, such as content Uris, are resolved by utilcode.
        File file = UriUtils.uri2File(uri);
        // null when utilcode finds no file behind the Uri.
        return file == null ? null : file.getAbsolutePath();
    }
}
