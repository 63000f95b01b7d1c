/*
 * Builds one coupon list page per tab title. getCount follows the title list, each page is a new
 * DiscountCouponListFragment made with its tab index, and getPageTitle returns the title at that
 * index.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garmelor.customer.me.mvp.ui.DiscountCouponListFragment;

import java.util.List;

/**
 * The discount coupon tabs: one list page per title, told its position.
 */
public class DiscountCouponAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;

    public DiscountCouponAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, and
        // the index is the only thing that tells the pages apart.
        return DiscountCouponListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
