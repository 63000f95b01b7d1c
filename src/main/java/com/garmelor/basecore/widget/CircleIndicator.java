/*
 * Draws one dot per page of a ViewPager, built from the pager's adapter when setViewPager is
 * called. A page-change listener then recolours the dots, so the dot count stays fixed until
 * setViewPager is called again.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page of a ViewPager; the dot of the current page is dark, the others
 * light.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * Opaque ARGB colours, used for the selected dot and the others.
     */
    private static final int COLOR_SELECTED = 0xFF666666;
    private static final int COLOR_NORMAL = 0xFFD8D8D8;

    private ViewPager viewPager;
    private final int dotSize;

    /**
     * Kept in a field so that the same listener can be removed from the old pager when another
     * pager is set.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 6 dp rounded to pixels; the dot's width, height and margins all come from it.
        dotSize = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds the dots from the pager's current adapter, so it must be called again after the
     * pager gets a new adapter (calling it again replaces the dots and the listener).
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaching the old pager stops its page changes from recolouring these dots.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // Old dots are removed first, so repeated calls never stack extra dots.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no dots.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Half a dot on each side leaves a full dot's gap between neighbours: at density 2 the
            // dot is 12 px with 6 px margins, so dots sit 12 px apart.
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            addView(dot, params);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Colours the dots once now, because the listener fires only on later page changes.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, so the dots never share one drawable's state.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // A position outside the dot range leaves every dot light.
            drawable.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(drawable);
        }
    }
}
