/*
 * Web fragment showing a purchase description through CarPurchaseDescriptionSection and
 * registering its root view with the adaptive pager at position 1.
 */
package com.garmelor.customer.home.mvp.view;

import android.annotation.SuppressLint;

import com.garmelor.basecore.widget.AdaptiveViewPager;
import com.garmelor.customer.home.mvp.section.CarPurchaseDescriptionSection;
import com.garmelor.customer.webview.BaseWebFragment;

@SuppressLint("ValidFragment")
public class CarPurchaseDescriptionFragment extends BaseWebFragment {
    private AdaptiveViewPager mAdaptiveViewPager;

    public CarPurchaseDescriptionFragment(AdaptiveViewPager mAdaptiveViewPager) {
        this.mAdaptiveViewPager = mAdaptiveViewPager;
    }

    @Override
    protected int setContentLayout() {
        return super.setContentLayout();
    }

    @Override
    protected void addSections() {
        addSection(new CarPurchaseDescriptionSection(this));
        // Runs after the section is added; the configuration and plan fragments take positions 0
        // and 2.
        mAdaptiveViewPager.setObjectForPosition(getMyRootView(), 1);
    }
}
