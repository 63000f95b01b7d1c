/*
 * Callbacks for two requests: the onLoanDetail pair delivers a LoanOrderBean or an error message,
 * and the onApply pair delivers a StringBean or an error message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.LoanOrderBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface ApplyConfirmationView extends IController.IView {

    void onApplyFailure(String msg);

    void onApplySuccess(StringBean data);

    void onLoanDetailFailure(String msg);

    void onLoanDetailSuccess(LoanOrderBean data);
}
