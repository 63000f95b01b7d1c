/*
 * Crops the centre square of the input, then paints that square as a circle onto a pooled ARGB
 * bitmap through a BitmapShader. If a border width is set, it strokes a ring just inside the edge.
 * equals, hashCode and updateDiskCacheKey all depend on the border width and colour, so Glide
 * caches results with different borders separately.
 */
package com.garmelor.basecore.widget.glidetransform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a centred circle, optionally ringed by a border
 * (width in dp, colour as an ARGB int).
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Prefixed to the hash and to the disk cache key, so the keys of this transformation differ
     * from those of other transformations.
     */
    private static final String ID = "com.garmelor.basecore.widget.glidetransform.GlideCircleTransform";

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform() {
        this(0, 0);
    }

    public GlideCircleTransform(int borderWidth, int borderColor) {
        // Converted from dp to pixels once, using the system density. For example, 2 dp at density
        // 3 gives 6 px. Equality and the cache key therefore compare pixel values.
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a 300x200 source, size is 200, x is 50 and y is 0, so the middle 200x200 square is
        // kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The result has an alpha channel, so the corners outside the circle can stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // squared is the same size as the result, so the shader maps its pixels one to one onto
        // the circle.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap. For example, with size 200 and a 6 px border, the
            // path radius is 97 and the ring spans 94 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        // Bitmap.createBitmap can return the source itself when the crop covers all of it, so only
        // a separate copy is recycled. Glide's input bitmap is left alone.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (Float.floatToIntBits(borderWidth) + 31 * borderColor);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Same width and colour give the same bytes, so equal transformations share disk cache
        // entries.
        messageDigest.update((ID + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
