/*
 * Hosts the bank-card screen: BaseActivity gets the layout from setContentLayout, and the one
 * section added here supplies the views and the click handling.
 */
package com.garmelor.customer.me.user_bankid_input;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * 绑定银行卡
 */

public class UserBankIdInputActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_user_bank_id_input;
    }

    @Override
    protected void addSections() {

        addSection(new UserBankIdInputSection(this));
    }
}
