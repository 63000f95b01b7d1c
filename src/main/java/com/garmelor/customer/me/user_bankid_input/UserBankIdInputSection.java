/*
 * Wires the bank-card screen. initViews finds the next button and initEvents registers this
 * section as its click listener, so initViews must run first. A tap on that button opens the
 * emergency-contact screen. The presenter it creates holds no logic of its own.
 */
package com.garmelor.customer.me.user_bankid_input;

import android.view.View;
import android.widget.Button;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.me.contact_list.EmergencyContactActivity;

public class UserBankIdInputSection extends BaseSection<UserBankIdInputPresenter>
        implements UserBankIdInputView, View.OnClickListener {

    private Button btNext;

    public UserBankIdInputSection(Object source) {
        super(source);
    }

    @Override
    protected void initEvents() {
        btNext.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        btNext = findView(R.id.btn_next);
    }

    @Override
    public UserBankIdInputPresenter onCreatePresenter() {
        return new UserBankIdInputPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btNext) {
            startActivity(EmergencyContactActivity.class);
        }
    }
}
