/*
 * Fragment showing the fragment_car_content layout through a CarContentSection, which reads this
 * fragment's arguments to build its tabbed price pages.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;

public class CarContentFragment extends BaseFragment {

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_car_content;
    }

    @Override
    protected void addSections() {
        addSection(new CarContentSection(this));
    }
}
