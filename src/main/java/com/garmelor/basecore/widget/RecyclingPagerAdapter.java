/*
 * Keeps a pool of page views. destroyItem detaches a page and stores it, and instantiateItem takes
 * the most recently stored one, if any, and offers it to the subclass's getView, which may refill
 * it or build a new view. The view that getView returns is the page's key object, so
 * isViewFromObject is plain identity.
 */
package com.garmelor.basecore.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that hands pages removed from the pager back to getView as convertView, in the
 * manner of a list adapter.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> recycledViews = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the last stored view, or null when the pool is empty; a reused view may have shown
        // any position, so getView must rebind all of its content.
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
