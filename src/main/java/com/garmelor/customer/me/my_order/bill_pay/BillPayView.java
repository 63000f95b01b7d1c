/*
 * Callbacks the bill-pay presenter calls after a repayment request: one for a successful response,
 * one for a failure message.
 */
package com.garmelor.customer.me.my_order.bill_pay;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.ActiveRepaymentBean;

public interface BillPayView extends IController.IView {
    void onPaySuccess(ActiveRepaymentBean response);

    void onPayFailure(String msg);
}
