/*
 * Part of the FlycoTabLayout stand-in (com.flyco.tablayout): the row of equal-width tabs that
 * CommonTabLayout, SegmentTabLayout and SlidingTabLayout share. Each tab is a FrameLayout cell
 * with its title centred; a tap selects the tab and tells the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

abstract class TabStrip extends LinearLayout {

    static final int COLOR_SELECTED = 0xFF3984FF;
    static final int COLOR_NORMAL = 0xFF666666;

    final List<TextView> titleViews = new ArrayList<>();
    private OnTabSelectListener listener;
    int currentTab;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Replaces the tabs with one per title and selects the first. */
    void buildTabs(List<? extends CharSequence> titles) {
        removeAllViews();
        titleViews.clear();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            cell.setOnClickListener(v -> onTabClick(position));
            addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(title);
        }
        selectTab(0);
    }

    /** A tap on another tab selects it and reports onTabSelect; on the current one onTabReselect. */
    void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        selectTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    void selectTab(int position) {
        currentTab = position;
        for (int i = 0; i < titleViews.size(); i++) {
            updateTab(i, i == position);
        }
    }

    /** Shows tab i as selected or not: the selected title is bold and blue. */
    void updateTab(int i, boolean selected) {
        TextView title = titleViews.get(i);
        title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
