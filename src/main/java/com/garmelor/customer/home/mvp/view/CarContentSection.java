/*
 * Builds a three-page pager of car-condition price views from the host fragment's arguments and
 * links it to a tab bar and a dot indicator. initViews finds the widgets and gives the pager a
 * state-saving adapter on the fragment's child fragment manager. It then attaches the indicator
 * and tabs, which read the adapter's pages and titles. Each page is a CarInfoPriceFragment whose
 * arguments repeat the shared car fields plus one assessment level.
 */
package com.garmelor.customer.home.mvp.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.basecore.widget.CircleIndicator;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;

public class CarContentSection extends BaseSection {

    /**
     * Cast in the constructor, so a source that is not a CarContentFragment throws
     * ClassCastException there.
     */
    private CarContentFragment mSource;
    private TabLayout mCarConditionTablayout;
    private ViewPager mViewpagerCarInfo;
    private CircleIndicator mDotMarks;
    /**
     * Reassigned from the fragment's carinfo argument on every getItem call.
     */
    private CarFastAssessBean.DataBean.ResultListBean mResultBean;

    public CarContentSection(Object source) {
        super(source);
        mSource = (CarContentFragment) source;
    }

    @Override
    protected void initViews() {
        mCarConditionTablayout = (TabLayout) findView(R.id.car_condition_tablayout);
        mViewpagerCarInfo = (ViewPager) findView(R.id.viewpager_car_info);
        mDotMarks = (CircleIndicator) findView(R.id.dot_marks);

        // A limit of 4 is above the three pages, so once created every page stays alive while
        // swiping.
        mViewpagerCarInfo.setOffscreenPageLimit(4);
        // The child fragment manager ties the page fragments to the host fragment rather than the
        // activity.
        mViewpagerCarInfo.setAdapter(new CarConditionAdapter(mSource.getChildFragmentManager()));
        mDotMarks.setViewPager(mViewpagerCarInfo);
        mCarConditionTablayout.setupWithViewPager(mViewpagerCarInfo);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public IController.IPresenter onCreatePresenter() {
        return null;
    }

    class CarConditionAdapter extends FragmentStatePagerAdapter {

        public CarConditionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The host arguments must hold a carinfo ResultListBean whose assess field supplies
            // the per-page value, plus carnum, city and province.
            mResultBean = (CarFastAssessBean.DataBean.ResultListBean) mSource.getArguments().getSerializable(
                    "carinfo");
            CarInfoPriceFragment carInfoPriceFragment = new CarInfoPriceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("carnum", mSource.getArguments().getString("carnum"));
            bundle.putString("carLogo", mResultBean.logo);
            bundle.putString("brandName", mResultBean.brandName);
            bundle.putString("seriesName", mResultBean.seriesName);
            bundle.putString("assessNo", mResultBean.assessNo);
            bundle.putString("plateNum", mResultBean.plateNum);
            bundle.putSerializable("city", mSource.getArguments().getSerializable
                    ("city"));
            bundle.putSerializable("province", mSource.getArguments().getSerializable
                    ("province"));
            // Position picks the assessment: 0 excellent, 1 good, 2 normal; getCount returns 3, so
            // the pager only asks for these three.
            switch (position) {
                case 0:
                    bundle.putSerializable("carinfo",
                            mResultBean.assess.excellent);
                    carInfoPriceFragment.setArguments(bundle);
                    return carInfoPriceFragment;
                case 1:
                    bundle.putSerializable("carinfo", mResultBean.assess.good);
                    carInfoPriceFragment.setArguments(bundle);
                    return carInfoPriceFragment;
                case 2:
                    bundle.putSerializable("carinfo", mResultBean.assess.normal);
                    carInfoPriceFragment.setArguments(bundle);
                    return carInfoPriceFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Titles follow the same order as getItem: excellent, good and normal condition.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "车况优秀";
                case 1:
                    return "车况良好";
                case 2:
                    return "车况一般";
            }
            return null;
        }
    }
}
