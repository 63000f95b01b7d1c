/*
 * Hosts BindCardSigningSection, which does all the work, under the improve-financing-procedures
 * title. A back tap sets RESULT_OK and posts an RxEvent with code "33" before the base back
 * handling runs.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class BindCardSigningActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_bind_bank_signing;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.improve_financing_procedures));
        addSection(new BindCardSigningSection(this));
    }

    @Override
    public void onLeftLayoutClick() {
        setResult(RESULT_OK);
        RxBus.get().post(new RxEvent("33"));
        super.onLeftLayoutClick();
    }
}
