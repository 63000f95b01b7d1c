/*
 * Lets one flag, noScroll, decide whether touch events reach ViewPager's paging logic at all;
 * while it is false both touch hooks defer to ViewPager unchanged.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be switched off; setCurrentItem still changes pages.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * With swiping off the pager neither takes the touch from its pages nor consumes it, so the
     * pages' own clicks and scrolls keep working.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is set the pager consumes no touch, so a drag over it never turns a page
        // and the event goes back to its parent.
        return !noScroll && super.onTouchEvent(ev);
    }
}
