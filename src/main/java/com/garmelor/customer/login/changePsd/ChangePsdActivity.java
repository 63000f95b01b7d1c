/*
 * Hosts one ChangePsdSection and passes it the phone, code and action from the intent. With action
 * "1" the screen does not stay: after super.onCreate it opens PhoneInputActivity with action
 * "0001" and finishes, so the screen closes at once.
 */
package com.garmelor.customer.login.changePsd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.customer.R;
import com.garmelor.customer.login.phoneInput.PhoneInputActivity;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * Sets the password after the code check of MsgInputActivity ("inputPhone", "inputMsgCode",
 * "inputPhoneAction"). From the settings (action "1") no code is checked yet: the code check of
 * the forgotten password ("0001") comes first and leads back here.
 */
public class ChangePsdActivity extends BaseActivity {

    private String phoneNum;

    private String msgCode;

    private String mActionType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which adds the section.
        phoneNum = getIntent().getStringExtra("inputPhone");
        msgCode = getIntent().getStringExtra("inputMsgCode");
        // Any extra may be missing and stay null; the section treats every action other than
        // "0004" as a password change.
        mActionType = getIntent().getStringExtra("inputPhoneAction");
        super.onCreate(savedInstanceState);

        setTitle("设置密码");
        if ("1".equals(mActionType)) {
            Intent intent = new Intent(this, PhoneInputActivity.class);
            // finish() right after startActivity takes this screen off the back stack, so pressing
            // back on the phone screen does not return here.
            intent.putExtra("inputPhoneAction", "0001");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_change_psd;
    }

    @Override
    protected void addSections() {
        addSection(new ChangePsdSection(this, phoneNum, msgCode, mActionType));
    }
}
