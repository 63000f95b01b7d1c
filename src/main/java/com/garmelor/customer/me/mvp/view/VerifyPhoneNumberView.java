/*
 * Two requests report here: the onPreBinding pair answers with a PreBindingBankCardBean, and the
 * onBinding pair answers with a BankCardBindingBean. Each has a failure callback with the error
 * message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.BankCardBindingBean;
import com.garmelor.customer.model.PreBindingBankCardBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface VerifyPhoneNumberView extends IController.IView {

    void onBindingFailure(String errMsg);

    void onBindingSuccess(BankCardBindingBean bean);

    void onPreBindingFailure(String errorMsg);

    void onPreBindingSuccess(PreBindingBankCardBean cardBean);
}
