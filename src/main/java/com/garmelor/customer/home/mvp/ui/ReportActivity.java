/*
 * White-themed activity that sets the report title and hosts a ReportSection in the
 * activity_report layout.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.ReportSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class ReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        super.addSections();

        // The title is set before the section is added, the same order the other section-hosting
        // activities here use.
        setTitle(getResources().getString(R.string.report));
        addSection(new ReportSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_report;
    }
}
