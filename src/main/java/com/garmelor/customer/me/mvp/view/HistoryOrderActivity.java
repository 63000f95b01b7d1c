/*
 * Sets the historical order title and adds one HistoryOrderSection, which takes its settings from
 * this activity's intent; the activity supplies only the title and layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.HistoryOrderSection;

/**
 * @Describe 历史订单; HistoryOrderSection reads "orderType" itself.
 */
public class HistoryOrderActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.historical_order));
        addSection(new HistoryOrderSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_historty_order;
    }
}
