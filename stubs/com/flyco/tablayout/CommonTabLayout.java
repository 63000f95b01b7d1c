/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout): tabs from CustomTabEntity
 * titles and icons (an icon of 0 shows none), with a red badge per tab that shows a dot or a count.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {

    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list just leaves no tabs here, while the library's setTabData throws
        // IllegalStateException for a null or empty list.
        tabs.clear();
        tabs.addAll(tabEntities);
        badges.clear();
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity tab : tabs) {
            titles.add(tab.getTabTitle());
        }
        buildTabs(titles);
        for (int i = 0; i < tabs.size(); i++) {
            TextView badge = new TextView(getContext());
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF04848);
            background.setCornerRadius(100);
            badge.setBackground(background);
            badge.setVisibility(View.GONE);
            ((FrameLayout) getChildAt(i)).addView(badge, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            badges.add(badge);
        }
    }

    @Override
    void updateTab(int i, boolean selected) {
        super.updateTab(i, selected);
        int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
        titleViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    /** A small red dot on the tab. */
    public void showDot(int position) {
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        TextView badge = badges.get(position);
        badge.setText("");
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        badge.setPadding(0, 0, 0, 0);
        badge.setVisibility(View.VISIBLE);
    }

    /** A red badge with the count, "99+" above 99. */
    public void showMsg(int position, int num) {
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        TextView badge = badges.get(position);
        // A num of 0 or less shows its digits here, where the library's showMsg draws a plain dot
        // instead.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setPadding(padding, 0, padding, 0);
        badge.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        badges.get(position).setVisibility(View.GONE);
    }
}
