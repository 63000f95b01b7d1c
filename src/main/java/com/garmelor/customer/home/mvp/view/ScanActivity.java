/*
 * Activity for code scanning. It inflates its layout, sets its title from a resource and gives the
 * screen to one ScanSection.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.ScanSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class ScanActivity extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.scan_code));
        addSection(new ScanSection(ScanActivity.this));
    }
}
