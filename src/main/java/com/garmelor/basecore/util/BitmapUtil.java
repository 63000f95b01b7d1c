/*
 * Image helpers: writing a bitmap to a file as JPEG, giving a view a rounded, stroked background,
 * and turning an image-pick Intent into a downscaled bitmap. The pick flow runs
 * loadImageResultPath to get a file path from a content or file URI.
 * decodeSampledBitmapFromResource then decodes that path twice, first for bounds only and then
 * with a step from calculateInSampleSize. Failures end in null or a printed stack trace rather
 * than a thrown exception.
 */
package com.garmelor.basecore.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BitmapUtil {

    public static void bitmapToFile(Bitmap bitmap, File file) {
        // Any existing file is deleted and created again, so the output replaces it; an exception
        // while creating, writing or closing is printed and swallowed, which can leave a partial
        // file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewRadius(Context context, View view, int radiusDp, int backPressColor, int strokeColor, int width) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Only the radius is converted from dp to pixels; the stroke width is passed as is, so it
        // is already in pixels.
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(context, radiusDp));
        gradientDrawable.setColor(backPressColor);
        gradientDrawable.setStroke(width, strokeColor);
        view.setBackground(gradientDrawable);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int wanted_width, int wanted_height) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Scaling happens only when both sides exceed the target; a 4000x100 image asked for at
        // 200x200 keeps inSampleSize 1.
        if (width > wanted_width && height > wanted_height) {

            final int heightRatio = Math.round((float) height
                    / (float) wanted_height);
            final int widthRatio = Math.round((float) width
                    / (float) wanted_width);

            // For example, a 4000x3000 image asked for at 200x200 gives heightRatio 15 and
            // widthRatio 20, so the larger value, 20, is used.
            inSampleSize = Math.max(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(String res, int reqWidth, int reqHeight) {

        if (res == null) {
            return null;
        }

        try {
            // A '%' without two hex digits after it becomes '%25' and every '+' becomes '%2B', so
            // URLDecoder keeps them as literal characters instead of rejecting a bad escape or
            // turning '+' into a space.
            res = res.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            res = res.replaceAll("\\+", "%2B");
            res = URLDecoder.decode(res, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (res == null) {
            return null;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, so
        // calculateInSampleSize can pick a step before any pixels are decoded.
        BitmapFactory.decodeFile(res, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(res, options);
    }

    @Nullable
    public static Bitmap loadImageResult(Context context, Intent data) {
        String imagePath = loadImageResultPath(context, data);
        if (imagePath == null) {
            return null;
        }
        // The target is fixed at 200x200; the four-argument overload lets the caller choose it.
        return decodeSampledBitmapFromResource(imagePath, 200, 200);
    }

    @Nullable
    public static String loadImageResultPath(Context context, Intent data) {
        Uri originalUri;
        // data must not be null; only the Intent's data URI is read.
        originalUri = data.getData();
        if (originalUri == null)
            return null;

        String uri;
        uri = originalUri.toString();
        String path = "";
        // The scheme is matched as a substring anywhere in the URI, not as a prefix. A content URI
        // is resolved through the media DATA column, and a query for all columns is tried if the
        // projected query returns null.
        if (uri.indexOf("content://") != -1) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(
                    originalUri, proj, null, null, null);
            if (cursor == null) {
                cursor = context.getContentResolver().query(originalUri, null,
                        null, null, null);
                if (cursor == null)
                    return null;
            }

            // The first row is taken as is; an empty cursor, or a fallback query that lacks the
            // DATA column, leaves the path empty.
            int columnIndex = cursor.getColumnIndex(proj[0]);
            if (cursor.moveToFirst() && columnIndex != -1) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        } else if (uri.indexOf("file://") != -1) {
            // 取 "file://" 之后的部分作为路径
            int preLength = uri.indexOf("file://") + "file://".length();
            if (uri.length() >= preLength) {
                path = uri.substring(preLength);
            }
        }

        // A null column value, an empty cursor, or a URI with neither scheme all end here with a
        // logged error and null.
        if (path == null || "".equals(path)) {
            Log.e("load_pic:", "加载图片失败");
            return null;
        }

        return path;
    }

    @Nullable
    public static Bitmap loadImageResult(Context context, Intent data, int reqWidth, int reqHeight) {
        // Same flow as the two-argument overload, with caller-given bounds passed to the
        // sample-size step.
        String imagePath = loadImageResultPath(context, data);
        if (imagePath == null) {
            return null;
        }
        return decodeSampledBitmapFromResource(imagePath, reqWidth, reqHeight);
    }

}
