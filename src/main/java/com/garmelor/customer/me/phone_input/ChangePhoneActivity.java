/*
 * Screen for entering a new phone number. It sets the title, supplies the change-phone layout and
 * hosts a single ChangePhoneSection.
 */
package com.garmelor.customer.me.phone_input;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {
    @Override
    protected void addSections() {
        setTitle("更换手机号");
        addSection(new ChangePhoneSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_change_phone;
    }
}
