/*
 * Supplies only the activity_record layout and registers one section; that section does all the
 * screen's work.
 */
package com.garmelor.customer.home.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.RecordSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * Records a short video (RecordSection).
 */
public class RecordActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void addSections() {
        addSection(new RecordSection(this));
    }
}
