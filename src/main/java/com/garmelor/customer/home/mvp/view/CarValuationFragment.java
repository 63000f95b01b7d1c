/*
 * Valuation fragment that sets the car valuation title and hands its fragment_car_valuation layout
 * to a CarValuationSection built on this fragment.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CarValuationSection;

public class CarValuationFragment extends BaseFragment {

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_car_valuation;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.car_valuation));
        addSection(new CarValuationSection(this));
    }
}
