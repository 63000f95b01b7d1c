/*
 * Marker view contract for the bottom section; declares no methods.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.IController;

public interface MyOrderBottomInfoView extends IController.IView{
}
