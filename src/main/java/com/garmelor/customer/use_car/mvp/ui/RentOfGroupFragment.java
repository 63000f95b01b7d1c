/*
 * A thin fragment over the shared common_empty_view layout that attaches one RentOfGroupSection
 * with itself as host; it sets no title and holds no state.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.use_car.mvp.section.RentOfGroupSection;

/**
 * 团车: the third page of UseCarAdapter; its section shows nothing yet.
 */
public class RentOfGroupFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new RentOfGroupSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.common_empty_view;
    }
}
