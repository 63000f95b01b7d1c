/*
 * Presenter for the flow section. Its one helper enables three given text views together, which
 * the section uses for a stage's point, tip and button.
 */
package com.garmelor.customer.me.my_order.order_home;

import android.widget.TextView;

import com.garmelor.basecore.mvp.BasePresenter;

public class MyOrderFlowInfoPresent extends BasePresenter<MyOrderFlowInfoView> {

    public MyOrderFlowInfoPresent(MyOrderFlowInfoView view) {
        super(view);
    }

    public void enable(TextView textView1, TextView textView2, TextView textView3) {
        textView1.setEnabled(true);
        textView2.setEnabled(true);
        textView3.setEnabled(true);
    }
}
