/*
 * Shows another user's historical orders: sets the historical_order title, adds an
 * OtherHistoryOrderSection and inflates activity_historty_order.
 */
package com.garmelor.customer.me.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.OtherHistoryOrderSection;

/**
 * @Describe 他人的历史订单
 */
public class OtherHistoryOrderActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.historical_order));
        // OtherOrderActivity opens this screen with a loanNo extra, which this class does not read
        // itself.
        addSection(new OtherHistoryOrderSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_historty_order;
    }

}
