/*
 * Outcome of one request: onSuccess carries a BankCardBinBean, and onFailure carries the error
 * message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.BankCardBinBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface BankCardAuthView extends IController.IView {

    void onFailure(String msg);

    void onSuccess(BankCardBinBean data);
}
