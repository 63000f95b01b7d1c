/*
 * Web fragment that shows configuration for one model number through CarConfigurationSection and
 * registers its content view with the adaptive pager at position 0.
 */
package com.garmelor.customer.home.mvp.view;

import android.annotation.SuppressLint;

import com.garmelor.basecore.widget.AdaptiveViewPager;
import com.garmelor.customer.home.mvp.section.CarConfigurationSection;
import com.garmelor.customer.webview.BaseWebFragment;

@SuppressLint("ValidFragment")
public class CarConfigurationFragment extends BaseWebFragment {
    private AdaptiveViewPager mAdaptiveViewPager;
    /**
     * Empty until the constructor sets it, then handed to the section as the model to show.
     */
    private String mModelNo = "";

    public CarConfigurationFragment(AdaptiveViewPager adaptiveViewPager, String modelNo) {
        mAdaptiveViewPager = adaptiveViewPager;
        mModelNo = modelNo;
    }

    @Override
    protected int setContentLayout() {
        return super.setContentLayout();
    }

    @Override
    protected void addSections() {
        addSection(new CarConfigurationSection(this, mModelNo));
        // Runs after the section is added; the sibling description and plan fragments use
        // positions 1 and 2.
        mAdaptiveViewPager.setObjectForPosition(getMyContentView(), 0);
    }
}
