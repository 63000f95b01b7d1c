/*
 * Shows the shared common_empty_view layout and adds nothing in addSections, so the screen sets no
 * title and has no behaviour of its own.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * Opened from the day rental's return address; it hosts no section yet.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.common_empty_view;
    }

    @Override
    protected void addSections() {

    }
}
