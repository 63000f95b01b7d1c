/*
 * Presenter bound to CouponCenterView that only passes the view to BasePresenter and issues no
 * requests.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.view.CouponCenterView;

public class CouponCenterPresenter extends BasePresenter<CouponCenterView> {
    public CouponCenterPresenter(CouponCenterView iView) {
        super(iView);
    }
}
