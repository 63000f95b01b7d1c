/*
 * Hosts the order detail section. The page title comes from the order type in the intent ("1" or
 * "2"), and a right-side link opens the history list for the same type.
 */
package com.garmelor.customer.me.my_order.order_detail;

import android.content.Intent;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.view.HistoryOrderActivity;
import com.garmelor.customer.util.ServiceUtil;

public class MyOrderDetailActivity extends BaseActivity{

    private MyOrderDetailSection mSection;
    private String mOrderType = "1";

    @Override
    protected void addSections() {
        // The extra replaces the "1" default; a value other than "1" or "2" leaves the title
        // empty.
        mOrderType = getIntent().getStringExtra("orderType");

        String title="";
        switch (mOrderType){
            case "1":
                title=getString(R.string.my_buy_car_order);
                break;
            case "2":
                // Only the type "2" title passes through replaceSensitiveWords before it is shown.
                title= ServiceUtil.replaceSensitiveWords(this,getString(R.string.my_sell_car_order));
                break;
        }

        setTitle(title);
        setRightText(getString(R.string.historical_order), false, false, 0, 0);
        mSection = new MyOrderDetailSection(this);
        addSection(mSection);
    }

    @Override
    public void onRightLayoutClick() {
        Intent intent = new Intent(this, HistoryOrderActivity.class);
        // Passes the same type on, so the history list matches this page.
        intent.putExtra("orderType", mOrderType);
        startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_mine_order_detail;
    }

}
