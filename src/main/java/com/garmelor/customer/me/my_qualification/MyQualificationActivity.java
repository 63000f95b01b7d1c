/*
 * Screen that shows the user's identity details. It sets the title, supplies the qualification
 * layout and hosts a single MyQualificationSection, which does the work.
 */
package com.garmelor.customer.me.my_qualification;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 *
 * 描述:我的资质
 */

public class MyQualificationActivity extends BaseActivity {
    @Override
    protected void addSections() {
       setTitle("我的资质");
       addSection(new MyQualificationSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_qualification;
    }
}
