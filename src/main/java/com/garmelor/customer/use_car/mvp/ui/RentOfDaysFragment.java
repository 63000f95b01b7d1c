/*
 * A thin fragment that names its layout and attaches one RentOfDaysSection with itself as host;
 * unlike the activities it sets no title, and it holds no state.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.use_car.mvp.section.RentOfDaysSection;

/**
 * 租天车: the first page of UseCarAdapter.
 */
public class RentOfDaysFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new RentOfDaysSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_rent_of_days;
    }
}
