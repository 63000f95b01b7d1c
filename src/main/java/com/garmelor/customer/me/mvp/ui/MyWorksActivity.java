/*
 * Works screen: applies the white theme, inflates the shared activity_my_works_collect_star layout
 * and adds a WorksAndCollectAndStarSection built with the int 1, under the my_works title.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.WorksAndCollectAndStarSection;

/**
 * @Describe 他人的/我的作品
 */
public class MyWorksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_works_collect_star;
    }

    @Override
    protected void addSections() {
        super.addSections();
        setTitle(getString(R.string.my_works));
        // The int 1 is what sets this screen apart from StarActivity, which passes 2 to the same
        // section and layout.
        addSection(new WorksAndCollectAndStarSection(this,1));
    }

}
