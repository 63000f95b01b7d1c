/*
 * Marker view contract for the car section; declares no methods.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.IController;

public interface MyOrderCarInfoView extends IController.IView {
}
