/*
 * Bind-success screen shown after bindRepayBankCardSucc, with a fixed title. As in
 * BindCardSigningActivity, a back tap posts RxEvent "33" before the base back handling.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class TradeFlowBindCardResultActivity extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.activity_trade_flow_bind_bank_result;
    }
    @Override
    protected void addSections() {
        setTitle("绑定成功");
    }

    @Override
    public void onLeftLayoutClick() {
        RxBus.get().post(new RxEvent("33"));
        super.onLeftLayoutClick();
    }
}
