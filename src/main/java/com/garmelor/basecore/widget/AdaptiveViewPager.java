/*
 * Keeps a view per page position in a map. Each measure pass sizes the pager to the view of
 * currentPosition, which resetHeight changes. The host must register the views and call
 * resetHeight on page changes; the pager does neither itself.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose height follows the page shown: each page registers its view for its position
 * with setObjectForPosition, and resetHeight(position) sizes the pager to that view.
 */
public class AdaptiveViewPager extends NoScrollViewPager {

    /**
     * Keyed by page position; registering again for a position replaces its view, and entries are
     * never removed.
     */
    private final Map<Integer, View> views = new HashMap<>();
    /**
     * Starts at 0, so page 0's view sizes the pager until resetHeight is called.
     */
    private int currentPosition;

    public AdaptiveViewPager(Context context) {
        super(context);
    }

    public AdaptiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        views.put(position, view);
        // A page registered after resetHeight was called for it still sizes the pager.
        if (position == currentPosition) {
            requestLayout();
        }
    }

    public void resetHeight(int position) {
        currentPosition = position;
        // requestLayout causes the next onMeasure, which reads currentPosition.
        requestLayout();
    }

    /**
     * The registered view is measured at the pager's width with no height limit; without one the
     * pager measures as a plain ViewPager.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(currentPosition);
        if (view != null) {
            // UNSPECIFIED height lets the page report the full height of its content.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // EXACTLY fixes the pager at the page's height; for example, a page measured at 480 px
            // makes the pager 480 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
