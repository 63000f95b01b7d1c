/*
 * Presenter for the store section, adding nothing beyond BasePresenter's view binding.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.BasePresenter;

public class MyOrderStoreInfoPresent extends BasePresenter<MyOrderStoreInfoView> {

    public MyOrderStoreInfoPresent(MyOrderStoreInfoView view) {
        super(view);
    }
}
