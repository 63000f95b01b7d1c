/*
 * Supplies only the activity_cut layout and registers one section; that section does all the
 * screen's work.
 */
package com.garmelor.customer.home.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CutSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * Frames of the video in the "path" extra (CutSection).
 */
public class CutActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_cut;
    }

    @Override
    protected void addSections() {
        addSection(new CutSection(this));
    }
}
