/*
 * A thin fragment that names the fragment_use_car layout and attaches one UseCarSection with
 * itself as host; it sets no title and holds no state.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.use_car.mvp.section.UseCarSection;

/**
 * 用车: the day, hour and group rental tabs over one pager.
 */
public class UseCarFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new UseCarSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_use_car;
    }
}
