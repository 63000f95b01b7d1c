/*
 * Deprecated fragment whose content is one TouristForumSection in the fragment_tourist_forum
 * layout, given to BaseFragment through addSections and setContentLayout.
 */
package com.garmelor.customer.home.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.TouristForumSection;
import com.garmelor.customer.main.mvp.view.BaseFragment;

@Deprecated
public class TouristForumFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new TouristForumSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_tourist_forum;
    }
}
