/*
 * Fragment showing a purchase plan for one car's detail data through CarPurchasePlanSection on the
 * fragment_car_purchase_plan layout, registering its root view with the adaptive pager at position
 * 2.
 */
package com.garmelor.customer.home.mvp.view;

import android.annotation.SuppressLint;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.basecore.widget.AdaptiveViewPager;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.section.CarPurchasePlanSection;

@SuppressLint("ValidFragment")
public class CarPurchasePlanFragment extends BaseFragment {
    /**
     * Car detail data from the constructor, handed straight to the section when sections are
     * added.
     */
    private CarDetailBean.DataBean mCarBean;
    private AdaptiveViewPager mAdaptiveViewPager;

    public CarPurchasePlanFragment(AdaptiveViewPager adaptiveViewPager, CarDetailBean.DataBean carBean) {
        mAdaptiveViewPager = adaptiveViewPager;
        mCarBean = carBean;
    }

    @Override
    protected void addSections() {
        addSection(new CarPurchasePlanSection(this, mCarBean));
        // Position 2 follows the configuration fragment at 0 and the description fragment at 1.
        mAdaptiveViewPager.setObjectForPosition(getMyRootView(), 2);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_car_purchase_plan;
    }
}
