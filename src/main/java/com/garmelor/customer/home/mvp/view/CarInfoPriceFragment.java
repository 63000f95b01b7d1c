/*
 * One price page in the car-condition pager; its CarInfoPriceSection uses the arguments
 * CarContentSection puts on it, including the carinfo assessment for its condition level.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CarInfoPriceSection;

public class CarInfoPriceFragment extends BaseFragment {

    public CarInfoPriceFragment() {
    }

    @Override
    protected void addSections() {
        addSection(new CarInfoPriceSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_viewpager_carinfo_price;
    }
}
