/*
 * Builds the me tab: it sets the title, hides the title bar's left layout and adds one MeSection
 * that fills the page; the fragment supplies only the layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.MeSection;

/**
 *  @Describe 我的 (user header, orders and menu rows of MeSection)
 */
public class MeFragment extends BaseFragment {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.me));
        hideLeftLayout();
        addSection(new MeSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_me;
    }
}
