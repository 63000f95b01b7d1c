/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): one tab per page of the
 * ViewPager it is given, titled by the adapter's getPageTitle; a tap turns the pager and a page
 * change selects the tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends TabStrip {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        // A pager without an adapter gives no tabs here, where the library's setViewPager throws
        // IllegalStateException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        buildTabs(titles);
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    void onTabClick(int position) {
        super.onTabClick(position);
        viewPager.setCurrentItem(position);
    }
}
