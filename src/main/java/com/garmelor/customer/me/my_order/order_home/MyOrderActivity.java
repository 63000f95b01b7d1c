/*
 * Builds the order screen from one order read from the launching intent's "MyOrder" extra. It
 * stacks car, flow, store and bottom sections, and each one receives that same order object. The
 * right-hand title action opens the history screen and forwards the "orderType" extra that was
 * read alongside the order.
 */
package com.garmelor.customer.me.my_order.order_home;

import android.content.Intent;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.view.HistoryOrderActivity;
import com.garmelor.customer.model.LoanOrderBean;

public class MyOrderActivity extends BaseActivity {
    /**
     * Set from the intent in addSections and passed on unchanged by onRightLayoutClick.
     */
    private String orderType;
    @Override
    protected int setContentLayout() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void addSections() {
        setTitle("我的订单");
        setRightText("历史预约", false, false, 0, 0);
        LoanOrderBean.DataBean order = getIntent().getParcelableExtra("MyOrder");
        orderType = getIntent().getStringExtra("orderType");
        // Sections are added in this order, and all four share one order reference.
        addSection(new MyOrderCarInfoSection(this, order));
        addSection(new MyOrderFlowInfoSection(this, order));
        addSection(new MyOrderStoreInfoSection(this,order));
        addSection(new MyOrderBottomInfoSection(this, order));


    }

    @Override
    public void onRightLayoutClick() {
        Intent intent = new Intent(this, HistoryOrderActivity.class);
        intent.putExtra("orderType",orderType);
        startActivity(intent);
    }

}
