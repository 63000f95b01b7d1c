/*
 * Serves a fixed list of prebuilt fragments to a view pager: position n returns the list's nth
 * fragment, and the page count is always the list size.
 */
package com.garmelor.customer.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garmelor.basecore.mvp.BaseFragment;

import java.util.List;

/**
 * The bottom tabs' pages of the main screen, one fragment each.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself, stored without a copy, so getItem and getCount both read whatever
     * it holds when the pager asks.
     */
    private List<BaseFragment> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
