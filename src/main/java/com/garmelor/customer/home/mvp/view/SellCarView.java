/*
 * Callback contract for the sell-car presenter: a LoanBean on success, or an error message.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.LoanBean;

public interface SellCarView extends IController.IView {

    void onSuccess(LoanBean bean);

    void onFaiure(String errorMsg);
}
