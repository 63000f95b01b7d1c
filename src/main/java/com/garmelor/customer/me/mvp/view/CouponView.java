/*
 * Outcome of one coupon page request; isLoadMore comes back with failures as well as successes, so
 * the section knows which kind of load ended.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.CouponBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface CouponView extends IController.IView {

    void onFailure(String errorMsg, boolean isLoadMore);

    void onSuccess(CouponBean list, boolean isLoadMore);
}
