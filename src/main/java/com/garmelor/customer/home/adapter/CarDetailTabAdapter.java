/*
 * Feeds a car detail view pager. Tab titles come from the car_detail_tab string array, and the
 * array's length also sets the page count. Positions 0 and 1 return the configuration and
 * purchase-description fragments, which are built once in the constructor and each given the
 * pager.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garmelor.basecore.widget.AdaptiveViewPager;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.view.CarConfigurationFragment;
import com.garmelor.customer.home.mvp.view.CarPurchaseDescriptionFragment;
import com.garmelor.customer.home.mvp.view.CarPurchasePlanFragment;

public class CarDetailTabAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private String[] mTabArray;
    private CarConfigurationFragment mCarConfigurationFragment;
    private CarPurchaseDescriptionFragment mDescriptionFragment;
    private CarPurchasePlanFragment mPlanFragment;

    public CarDetailTabAdapter(Context context, FragmentManager fm,
                               AdaptiveViewPager viewPager,
                               CarDetailBean.DataBean carDetail) {
        super(fm);
        if (context == null) {
            throw new IllegalArgumentException("The input context cannot be null");
        }
        // Only the application context is kept, so the adapter holds no activity reference; it is
        // used to read resources.
        mContext = context.getApplicationContext();
        mTabArray = mContext.getResources().getStringArray(R.array.car_detail_tab);
        // A null carDetail passes an empty model number instead of failing.
        mCarConfigurationFragment = new CarConfigurationFragment(viewPager, carDetail!=null?carDetail.modelNo:"");
        mDescriptionFragment = new CarPurchaseDescriptionFragment(viewPager);

    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instances are returned every time, so the pager gets the ones built
        // with this adapter; other positions get null.
        if (position == 0) {
            return mCarConfigurationFragment;
        } else if (position==1) {
            return  mDescriptionFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTabArray == null ? 0 : mTabArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles index the same array that getCount measures, so every position the pager asks for
        // is in range.
        return mTabArray[position];
    }
}
