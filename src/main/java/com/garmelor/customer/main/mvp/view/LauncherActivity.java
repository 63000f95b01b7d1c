/*
 * Launcher screen: the activity_launcher layout with one LauncherSection, which decides where to
 * go next.
 */
package com.garmelor.customer.main.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.section.LauncherSection;

public class LauncherActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void addSections() {
        addSection(new LauncherSection(this));
    }
}
