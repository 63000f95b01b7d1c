/*
 * Marker view contract for the store section; declares no methods.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.IController;

public interface MyOrderStoreInfoView extends IController.IView {
}
