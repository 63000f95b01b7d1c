/*
 * setFlipperAdapter builds one child per adapter item. While flipping, ViewFlipper cycles through
 * the children every three seconds with half-second slide animations. Nothing here starts
 * flipping, so a caller or subclass must do it.
 */
package com.garmelor.basecore.widget.textviewfliper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical ticker: shows its adapter's items one at a time, each sliding up out of view as the
 * next slides in, while flipping (startFlipping / stopFlipping).
 */
public class TextViewFlipper extends ViewFlipper {

    /**
     * In milliseconds. It is passed to setFlipInterval as an int.
     */
    private static final long FLIP_INTERVAL = 3000;
    private static final long ANIMATION_DURATION = 500;

    private BaseFlipperAdapter adapter;

    public TextViewFlipper(Context context) {
        this(context, null);
    }

    public TextViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval((int) FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Y values are fractions of the view's own height. The incoming view moves from 1 to 0, rising
     * from below, and the outgoing view moves from 0 to -1, leaving upward.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Rebuilds the items from the adapter; the views shown before are passed back to it for
     * reuse, position by position.
     */
    public void setFlipperAdapter(BaseFlipperAdapter adapter) {
        this.adapter = adapter;
        // The children are collected before removeAllViews detaches them, so they can be passed
        // back to getView.
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        removeAllViews();
        // A null adapter leaves the flipper empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View convertView = i < oldViews.size() ? oldViews.get(i) : null;
            // The returned view must have no parent. An old view can be returned because
            // removeAllViews has already detached it.
            addView(adapter.getView(convertView, i));
        }
    }

    public BaseFlipperAdapter getAdapter() {
        return adapter;
    }
}
