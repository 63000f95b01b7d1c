/*
 * Deprecated fragment whose content is one SongCheCircleSection in the fragment_songche_circle
 * layout, given to BaseFragment through addSections and setContentLayout.
 */
package com.garmelor.customer.home.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.SongCheCircleSection;
import com.garmelor.customer.main.mvp.view.BaseFragment;

@Deprecated
public class SongCheCircleFragment extends BaseFragment {

    @Override
    protected void addSections() {
        addSection(new SongCheCircleSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_songche_circle;
    }
}
