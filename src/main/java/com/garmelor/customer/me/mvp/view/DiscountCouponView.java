package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;

/**
 * Marker view: nothing is called back on it.
 */
public interface DiscountCouponView extends IController.IView {
}
