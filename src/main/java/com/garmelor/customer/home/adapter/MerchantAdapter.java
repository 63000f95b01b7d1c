/*
 * Feeds a fragment pager with the merchant buy and sell fragments and their tab titles. The page
 * count comes from the length of the tab title array, and each title passes through
 * ServiceUtil.replaceSensitiveWords before it is shown.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.MerchantBuyCarFragment;
import com.garmelor.customer.home.mvp.view.MerchantSellCarFragment;
import com.garmelor.customer.util.ServiceUtil;

/**
 * Two fixed pages, buying and selling, both created up front for the given longitude and latitude.
 */
public class MerchantAdapter extends FragmentStatePagerAdapter {
    private String[] mTabArray;
    private Context mContext;
    private MerchantBuyCarFragment mBuyCarFragment;
    private MerchantSellCarFragment mSellCarFragment;

    public MerchantAdapter(Context context, FragmentManager manager, String longitude, String latitude) {
        super(manager);
        if (context == null){
            throw new IllegalArgumentException("The input context cannot be null");
        }
        // Keeping the application context means the adapter does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
        mTabArray = mContext.getResources().getStringArray(R.array.merchant_tab);
        // Both fragments are made once here, and getItem hands back these same objects whenever it
        // is asked.
        mBuyCarFragment = MerchantBuyCarFragment.newInstance(longitude,latitude);
        mSellCarFragment = MerchantSellCarFragment.newInstance(longitude,latitude);

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Position 0 is buying and 1 is selling, so this order has to match the order of the tab
        // title array.
        if (position == 0){
            fragment = mBuyCarFragment;
        }else if(position == 1){
            fragment = mSellCarFragment;
        }

        return fragment;
    }


    @Override
    public int getCount() {

        // A missing array gives zero pages.
        return mTabArray==null?0:mTabArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ServiceUtil.replaceSensitiveWords(mContext,mTabArray[position]);
    }
}
