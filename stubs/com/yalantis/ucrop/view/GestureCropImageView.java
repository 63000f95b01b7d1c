/*
 * Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop.view): shows the image under a
 * crop frame of the target ratio; one finger moves the image, two fingers scale it, and on
 * letting go the image is fitted back to cover the frame. cropImage cuts out what the frame holds.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * This stub extends a plain View and draws the dim layer, grid and frame itself; in uCrop the view
 * is an ImageView, and that overlay belongs to a separate OverlayView.
 */
public class GestureCropImageView extends View {

    private final Matrix imageMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimmedPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    private float targetAspectRatio;
    private int dimmedColor = 0x8C000000;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;

    public GestureCropImageView(Context context) {
        super(context);
        // Only scroll and pinch are handled here. uCrop's view also turns the image with a
        // two-finger rotation, zooms on a double tap and caps the zoom at a maximum scale, none of
        // which happens in this stub.
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        invalidate();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placeImage();
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    /** Width over height of the crop frame; the image keeps its place until it is refitted. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutCropRect();
        invalidate();
    }

    /** Scales the image up and moves it, as little as needed, so that it covers the frame. */
    public void setImageToWrapCropBounds() {
        // The refit is applied at once, where uCrop by default animates it.
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF image = imageBounds();
        float scale = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        if (scale > 1) {
            imageMatrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            image = imageBounds();
        }
        float dx = 0;
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        float dy = 0;
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /** The part of the image inside the frame, scaled down to fit maxWidth x maxHeight (0: any). */
    public Bitmap cropImage(int maxWidth, int maxHeight) {
        // This stub cuts the bitmap on the calling thread and returns it. uCrop crops through
        // cropAndSaveImage instead, which writes the file in a background task and reports by
        // callback.
        if (bitmap == null || cropRect.isEmpty()) {
            throw new IllegalStateException("没有可裁剪的图片");
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        Rect area = new Rect();
        source.round(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            throw new IllegalStateException("裁剪区域不在图片内");
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
        float scale = 1;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / area.width());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / area.height());
        }
        if (scale < 1) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(area.width() * scale)),
                    Math.max(1, Math.round(area.height() * scale)), true);
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCropRect();
        placeImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }
        if (cropRect.isEmpty()) {
            return;
        }
        dimmedPath.reset();
        dimmedPath.setFillType(Path.FillType.EVEN_ODD);
        dimmedPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circleDimmedLayer) {
            dimmedPath.addOval(cropRect, Path.Direction.CW);
        } else {
            dimmedPath.addRect(cropRect, Path.Direction.CW);
        }
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(dimmedColor);
        canvas.drawPath(dimmedPath, overlayPaint);
        overlayPaint.setStyle(Paint.Style.STROKE);
        if (showCropGrid) {
            overlayPaint.setColor(0x80FFFFFF);
            overlayPaint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, overlayPaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, overlayPaint);
            }
        }
        if (showCropFrame) {
            overlayPaint.setColor(Color.WHITE);
            overlayPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(cropRect, overlayPaint);
        }
    }

    /** The largest frame of the target ratio that leaves a margin around it, centred. */
    private void layoutCropRect() {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * margin;
        float height = getHeight() - 2 * margin;
        if (width <= 0 || height <= 0 || targetAspectRatio <= 0) {
            cropRect.setEmpty();
            return;
        }
        if (width / height > targetAspectRatio) {
            width = height * targetAspectRatio;
        } else {
            height = width / targetAspectRatio;
        }
        cropRect.set((getWidth() - width) / 2, (getHeight() - height) / 2,
                (getWidth() + width) / 2, (getHeight() + height) / 2);
    }

    /** Scales the image to just cover the frame and centres it there. */
    private void placeImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        float scale = Math.max(cropRect.width() / bitmap.getWidth(),
                cropRect.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        invalidate();
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }
}
