/*
 * Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout): a segmented control of text
 * tabs; the selected segment is filled.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        // An empty array leaves no segments here, while the library's setTabData throws
        // IllegalStateException for it.
        buildTabs(Arrays.asList(titles));
    }

    @Override
    void updateTab(int i, boolean selected) {
        super.updateTab(i, selected);
        getChildAt(i).setBackgroundColor(selected ? COLOR_SELECTED : 0xFFFFFFFF);
        titleViews.get(i).setTextColor(selected ? 0xFFFFFFFF : COLOR_SELECTED);
    }
}
