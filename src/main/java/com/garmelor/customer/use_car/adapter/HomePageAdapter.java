/*
 * Pages a list of fragments with one title each. The constructor and updateData both install the
 * titles, pass the fragments through setFragments, then reject null or unequal-sized lists.
 * POSITION_NONE from getItemPosition makes the pager drop and rebuild every page after
 * notifyDataSetChanged.
 */
package com.garmelor.customer.use_car.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.garmelor.customer.main.mvp.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 主页fragment适配器
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    private List<String> mTitleList;
    private List<BaseFragment> mFragmentList;
    private FragmentManager mFragmentManager;

    public HomePageAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titles) {
        super(fm);
        mFragmentManager = fm;
        mTitleList = titles;
        setFragments(fragmentList);
        if(mFragmentList == null || mTitleList == null || mFragmentList.size() != mTitleList.size()){
            throw new IllegalArgumentException("请确认fragment与title对称！");
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    private void setFragments(List<BaseFragment> fragments) {
        // Null only during the constructor; on later calls the old fragments are removed and the
        // transaction run at once, so the pager cannot find and reattach them in place of the new
        // ones.
        if(mFragmentList != null){
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for(Fragment f : mFragmentList){
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }

        // A null fragments list throws NullPointerException here, before the symmetry check is
        // reached.
        mFragmentList = new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    public void updateData(List<BaseFragment> fragmentList, List<String> titles){
        mTitleList = titles;
        setFragments(fragmentList);
        // Runs after setFragments, so on a mismatch the old fragments are already removed and the
        // new list installed by the time this throws.
        if(mFragmentList == null || mTitleList == null || mFragmentList.size() != mTitleList.size()){
            throw new IllegalArgumentException("请确认fragment与title对称！");
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
