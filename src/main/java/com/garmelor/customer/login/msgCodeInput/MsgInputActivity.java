/*
 * Hosts the SMS-code entry screen. It reads the phone and action extras, sets the title, inflates
 * activity_msg_input and adds one MsgInputSection, which does all the work.
 */
package com.garmelor.customer.login.msgCodeInput;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class MsgInputActivity extends BaseActivity {

    private String phoneNum;

    private String mActionType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are set if the base onCreate already
        // calls addSections.
        phoneNum = getIntent().getStringExtra("inputPhone");
        mActionType = getIntent().getStringExtra("inputPhoneAction");
        super.onCreate(savedInstanceState);

        setTitle("输入验证码");
    }



    @Override
    protected int setContentLayout() {
        return R.layout.activity_msg_input;
    }

    @Override
    protected void addSections() {
        addSection(new MsgInputSection(this, phoneNum, mActionType));
    }



}
