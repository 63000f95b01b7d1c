/*
 * Stand-in for uCrop's UCrop (com.yalantis.ucrop): builds the request for the crop screen
 * (UCropActivity) and reads its result. Each setting is kept in the builder itself, so a call
 * whose return value is dropped still counts.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String PREFIX = "com.yalantis.ucrop.";
    static final String EXTRA_INPUT_URI = PREFIX + "InputUri";
    static final String EXTRA_OUTPUT_URI = PREFIX + "OutputUri";
    static final String EXTRA_ERROR = PREFIX + "Error";
    static final String EXTRA_ASPECT_RATIO_X = PREFIX + "AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = PREFIX + "AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = PREFIX + "MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = PREFIX + "MaxSizeY";

    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The crop frame's width to height, e.g. (9, 16); without it the frame takes the image's. */
    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** A larger crop is scaled down to fit in width x height. */
    public UCrop withMaxResultSize(int width, int height) {
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.mOptionBundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(mCropOptionsBundle);
        return intent;
    }

    /** The Uri the cropped image was written to, from a RESULT_OK result. */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Why the crop failed, from a RESULT_ERROR result. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * The crop screen's settings. Its frame keeps the given ratio and it has no bottom controls,
     * so the free-style and bottom-controls settings are taken and not used.
     */
    public static class Options {

        static final String EXTRA_COMPRESSION_FORMAT_NAME = PREFIX + "CompressionFormatName";
        static final String EXTRA_COMPRESSION_QUALITY = PREFIX + "CompressionQuality";
        static final String EXTRA_SHOW_CROP_GRID = PREFIX + "ShowCropGrid";
        static final String EXTRA_SHOW_CROP_FRAME = PREFIX + "ShowCropFrame";
        static final String EXTRA_TOOL_BAR_COLOR = PREFIX + "ToolbarColor";
        static final String EXTRA_STATUS_BAR_COLOR = PREFIX + "StatusBarColor";
        static final String EXTRA_ROOT_VIEW_BACKGROUND_COLOR = PREFIX + "RootViewBackgroundColor";
        static final String EXTRA_DIMMED_LAYER_COLOR = PREFIX + "DimmedLayerColor";
        static final String EXTRA_CIRCLE_DIMMED_LAYER = PREFIX + "CircleDimmedLayer";
        static final String EXTRA_MAX_BITMAP_SIZE = PREFIX + "MaxBitmapSize";

        final Bundle mOptionBundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setCompressionQuality(int compressQuality) {
            mOptionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enable) {
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt(EXTRA_TOOL_BAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setRootViewBackgroundColor(int color) {
            mOptionBundle.putInt(EXTRA_ROOT_VIEW_BACKGROUND_COLOR, color);
        }

        public void setDimmedLayerColor(int color) {
            mOptionBundle.putInt(EXTRA_DIMMED_LAYER_COLOR, color);
        }

        /** Dims all but the circle inside the frame; the crop itself stays a rectangle. */
        public void setCircleDimmedLayer(boolean isCircle) {
            mOptionBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, isCircle);
        }

        /** The image is read at a reduced size when its longer side is above this. */
        public void setMaxBitmapSize(int maxBitmapSize) {
            mOptionBundle.putInt(EXTRA_MAX_BITMAP_SIZE, maxBitmapSize);
        }
    }
}
