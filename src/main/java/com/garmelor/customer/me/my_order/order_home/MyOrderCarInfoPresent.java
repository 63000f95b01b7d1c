/*
 * Presenter for the car section, with no logic beyond BasePresenter's view binding.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.BasePresenter;

public class MyOrderCarInfoPresent extends BasePresenter<MyOrderCarInfoView>{

    public MyOrderCarInfoPresent(MyOrderCarInfoView view) {
        super(view);
    }
}
