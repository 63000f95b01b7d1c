/*
 * Fragment whose content is one SelfDrivingTourSection in the fragment_self_driving layout, given
 * to BaseFragment through addSections and setContentLayout.
 */
package com.garmelor.customer.home.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.SelfDrivingTourSection;
import com.garmelor.customer.main.mvp.view.BaseFragment;

public class SelfDrivingTourFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new SelfDrivingTourSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_self_driving;
    }
}
