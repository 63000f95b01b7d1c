/*
 * Builds the coupon screen as a pager of three tabs whose titles come from string resources for
 * coupons to use, already used and expired. The constructor keeps the hosting
 * DiscountCouponActivity. initViews creates one DiscountCouponListFragment per title, hands the
 * activity's fragment manager and the title list to DiscountCouponAdapter, and then binds the tab
 * strip to the pager.
 */
package com.garmelor.customer.me.mvp.section;

import android.support.v4.view.ViewPager;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.PagerSlidingTabStrip;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.adapter.DiscountCouponAdapter;
import com.garmelor.customer.me.mvp.presenter.DiscountCouponPresenter;
import com.garmelor.customer.me.mvp.ui.DiscountCouponActivity;
import com.garmelor.customer.me.mvp.ui.DiscountCouponListFragment;
import com.garmelor.customer.me.mvp.view.DiscountCouponView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscountCouponSection extends BaseSection<DiscountCouponPresenter> implements DiscountCouponView {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Field initializers run after the super constructor, so getResource() is called once the base
     * section exists; the order of these three titles is the tab order.
     */
    private List<String> titleList = Arrays.asList(getResource().getString(R.string.will_be_use), getResource().getString(R.string.has_been_used), getResource().getString(R.string.expired));
    private DiscountCouponActivity mSource;

    public DiscountCouponSection(Object source) {
        super(source);
        // The cast throws ClassCastException for any source other than a DiscountCouponActivity;
        // its fragment manager is needed in initViews.
        mSource = (DiscountCouponActivity) source;
    }

    @Override
    public DiscountCouponPresenter onCreatePresenter() {
        return new DiscountCouponPresenter(this);
    }

    @Override
    protected void initViews() {
        mViewPager = findView(R.id.view_pager);
        mPagerSlidingTabStrip = findView(R.id.tabs);

        for (String title : titleList) {
            fragmentList.add(new DiscountCouponListFragment());
        }
        mViewPager.setAdapter(new DiscountCouponAdapter(mSource.getSupportFragmentManager(), titleList));
        mPagerSlidingTabStrip.setViewPager(mViewPager);

    }

    @Override
    protected void initEvents() {
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

}
