/*
 * Hosts the personal qualification step: it sets the screen title from resources, names its
 * layout, and adds one section that does the input and checking.
 */
package com.garmelor.customer.me.user_idcard_input;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;

/**
 * 描述:个人资质评估
 */

public class QualificationAssessFragment extends BaseFragment {


    @Override
    protected void addSections() {
        setTitle(getString(R.string.qualification_assess));
        addSection(new QualificationAssessSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_qualification_assess;
    }
}
