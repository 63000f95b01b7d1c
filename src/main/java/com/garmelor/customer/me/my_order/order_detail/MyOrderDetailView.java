/*
 * Marker view interface with no methods of its own.
 */
package com.garmelor.customer.me.my_order.order_detail;

import com.garmelor.basecore.mvp.IController;

public interface MyOrderDetailView extends IController.IView{
}
