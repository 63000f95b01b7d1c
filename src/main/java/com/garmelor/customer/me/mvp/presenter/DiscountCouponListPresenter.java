/*
 * Presenter bound to DiscountCouponListView that only forwards the view to BasePresenter.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.view.DiscountCouponListView;

public class DiscountCouponListPresenter extends BasePresenter<DiscountCouponListView>{
    public DiscountCouponListPresenter(DiscountCouponListView iView) {
        super(iView);
    }
}
