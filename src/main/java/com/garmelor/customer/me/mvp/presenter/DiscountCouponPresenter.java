/*
 * Presenter bound to DiscountCouponView with nothing beyond the BasePresenter constructor.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.view.DiscountCouponView;

public class DiscountCouponPresenter extends BasePresenter<DiscountCouponView> {
    public DiscountCouponPresenter(DiscountCouponView iView) {
        super(iView);
    }

}
