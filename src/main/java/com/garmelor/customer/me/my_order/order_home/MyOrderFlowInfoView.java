/*
 * Marker view contract for the flow section; declares no methods.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.IController;

public interface MyOrderFlowInfoView extends IController.IView {
}
