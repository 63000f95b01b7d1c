/*
 * Makes Glide bitmaps with rounded top corners. transform centre-crops to the requested size, then
 * paints the crop through a BitmapShader into a pooled ARGB_8888 bitmap, with a rounded rect over
 * the top band and a plain rect over the rest. equals, hashCode and updateDiskCacheKey all derive
 * from ID, radius and corner type, so Glide reuses a cached result only for the same values.
 * transform never reads cornerType and always draws the TOP shape.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image to the target size and rounds the corners
 * named by the CornerType with the given radius (px).
 */
public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * Feeds both the hash and the disk cache key; changing it stops earlier disk cache entries
     * from matching.
     */
    private static final String ID = "com.garmelor.basecore.widget.RoundCornersTransformation";

    public enum CornerType {
        /**
         * top left and top right
         */
        TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // May return toTransform itself when it already has the target size, which is why the pool
        // return below is guarded.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is required so that the corners left outside the rounded rect stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // TOP: a rounded rect reaching one radius below the bottom edge leaves the bottom corners
        // square; the lower part is filled with a plain rect.
        canvas.drawRoundRect(new RectF(0, 0, width, Math.min(height, 2 * radius)), radius, radius, paint);
        canvas.drawRect(new RectF(0, Math.min(height, radius), width, height), paint);
        if (cropped != toTransform) {
            // Only the intermediate crop goes back to the pool; the input bitmap is not handed
            // back here.
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation
                && ((RoundCornersTransformation) o).radius == radius
                && ((RoundCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals compares, so equal transformations hash alike.
        return ID.hashCode() + 31 * (radius + 31 * cornerType.ordinal());
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // cornerType is added by its enum name, and the string is encoded as UTF-8 for the key.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
