/*
 * Callbacks the presenter uses to hand a bill request's result or error message to the screen.
 */
package com.garmelor.customer.me.my_order.bill_detail;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.BillBean;

public interface BillDetailView extends IController.IView {

    void getPageDataSucc(BillBean loans);

    void getPageDataFail(String error);
}
