/*
 * Reuses BindCardSigningPresenter unchanged for the order detail screen, which calls its
 * loanFinancingBank request.
 */
package com.garmelor.customer.me.my_order.order_detail;

import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningPresenter;
import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningView;

public class MyOrderDetailPresenter extends BindCardSigningPresenter {
    public MyOrderDetailPresenter(BindCardSigningView view) {
        super(view);
    }
}
