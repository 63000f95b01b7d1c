/*
 * A ViewPager that records whether a child has asked it not to intercept touches. For events with
 * two or more pointers, it lifts that request for one dispatch so the pager can still intercept,
 * then puts it back.
 */
package com.garmelor.customer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，多指触摸时临时允许拦截事件
 */
public class PhotoViewPager extends ViewPager {

    //是否处于禁止拦截事件的状态,默认为否
    private boolean mIsDisallowIntercept = false;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded so dispatchTouchEvent knows whether a child currently holds the disallow
        // request.
        this.mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // Example: a child holds the request during a two-finger gesture; the flag is cleared,
            // the event is dispatched with interception allowed, then the flag is set to true
            // again.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
