/*
 * Ties Banner's auto play to window attachment and can round the drawn output. Attaching starts
 * the timer and detaching stops it, so a row scrolled out of a list stops turning pages.
 * dispatchDraw clips all children to a rounded rect once setCorner has set a positive radius.
 */
package com.garmelor.basecore.widget.bannerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner for list rows: it plays while attached to the window and stops when the row scrolls
 * away, and can clip itself to rounded corners.
 */
public class BannerAutoStartAndDetach extends Banner {

    private float cornerRadius;
    private final Path clipPath = new Path();

    public BannerAutoStartAndDetach(Context context) {
        super(context);
    }

    public BannerAutoStartAndDetach(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param corner radius in dp
     */
    public void setCorner(int corner) {
        // Example: 8dp at density 2.5 gives 20 px; 0 or a negative value turns clipping off.
        cornerRadius = corner * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /**
     * The images given to setImages, as strings.
     */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (Object image : images) {
            // String.valueOf turns a null entry into "null" instead of failing.
            urls.add(String.valueOf(image));
        }
        return urls;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer with a full delay; turns only happen once start() has given more than
        // one image.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the detach completes, so no turn stays queued for a detached view.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // Rebuilt on every draw from the current size, so the clip follows resizes.
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            // save and restore keep the clip from reaching anything drawn after the children.
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
