/*
 * Result of the order load: a LoanOrderBean on success, or the error message on failure.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.LoanOrderBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface OtherOrderView extends IController.IView {

    void onOtherOrderFailure(String msg);

    void onOtherOrderSuccess(LoanOrderBean loanOrderBean);
}
