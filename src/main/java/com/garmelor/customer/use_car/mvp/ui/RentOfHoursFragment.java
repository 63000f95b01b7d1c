/*
 * A thin fragment over the shared common_empty_view layout that attaches one RentOfHoursSection
 * with itself as host; it sets no title and holds no state.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.use_car.mvp.section.RentOfHoursSection;

/**
 * 租钟点车: the second page of UseCarAdapter; its section shows nothing yet.
 */
public class RentOfHoursFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new RentOfHoursSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.common_empty_view;
    }
}
