/*
 * Binds an EvaluateReportView to the base presenter and adds no requests or state of its own.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.view.EvaluateReportView;

public class EvaluateReportPresenter extends BasePresenter<EvaluateReportView> {
    public EvaluateReportPresenter(EvaluateReportView mView) {
        super(mView);
    }
}
