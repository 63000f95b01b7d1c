/*
 * Presenter for the bottom section; it adds nothing beyond binding the view through BasePresenter.
 */
package com.garmelor.customer.me.my_order.order_home;

import com.garmelor.basecore.mvp.BasePresenter;

public class MyOrderBottomInfoPresent extends BasePresenter<MyOrderBottomInfoView>{

    public MyOrderBottomInfoPresent(MyOrderBottomInfoView view) {
        super(view);
    }
}
