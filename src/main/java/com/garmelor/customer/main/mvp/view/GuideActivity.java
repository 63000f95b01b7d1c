/*
 * Guide screen: the activity_guide layout with one GuideSection, which runs the page flow.
 */
package com.garmelor.customer.main.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.section.GuideSection;

public class GuideActivity extends BaseActivity {


    @Override
    protected int setContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void addSections() {
        addSection(new GuideSection(this));
    }

}
