/*
 * Inherits all behavior from CarDetailPresenter for a CarDetailView and adds nothing.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.customer.home.mvp.view.CarDetailView;

public class MerchantBuyCarPresenter extends CarDetailPresenter {
    public MerchantBuyCarPresenter(CarDetailView mView) {
        super(mView);
    }
}
