/*
 * Evaluation report fragment that sets its title and hands the fragment_evaluate_report layout to
 * an EvaluateReportSection built on this fragment.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.EvaluateReportSection;

public class EvaluateReportFragment extends BaseFragment {
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_evaluate_report;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.evaluation_report));
        addSection(new EvaluateReportSection(this));
    }
}
