/*
 * Deprecated fragment whose content is one ShortVideoSection in the fragment_short_video layout,
 * given to BaseFragment through addSections and setContentLayout.
 */
package com.garmelor.customer.home.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.ShortVideoSection;
import com.garmelor.customer.main.mvp.view.BaseFragment;

@Deprecated
public class ShortVideoFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new ShortVideoSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_short_video;
    }
}
