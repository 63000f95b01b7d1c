/*
 * Result of the loan order load: a LoanOrderBean on success, or the error message on failure.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.LoanOrderBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface LoanOrderView extends IController.IView {

    void onLoanOrderFailure(String message);

    void onLoanOrderSuccess(LoanOrderBean loanOrderBean);
}
