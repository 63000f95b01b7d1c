/*
 * Sets the title and adds one BankCardSection that does all the work; the activity reads no extras
 * itself and only supplies the layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.BankCardSection;

/**
 * @Describe 我的银行卡; BankCardSection reads the choose/replace extras itself.
 */
public class BankCardActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle("我的银行卡");
        addSection(new BankCardSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_bank_card;
    }
}
