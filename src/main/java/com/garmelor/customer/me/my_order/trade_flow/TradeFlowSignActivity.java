/*
 * Hosts TradeFlowSignSection in its own layout under the same financing-procedures title as
 * BindCardSigningActivity. It keeps the default back handling.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class TradeFlowSignActivity extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.activity_trade_flow_sign;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.improve_financing_procedures));
        addSection(new TradeFlowSignSection(this));
    }
}
