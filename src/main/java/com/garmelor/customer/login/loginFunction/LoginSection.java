/*
 * Shares MsgInputSection's presenter and error handling, but reads the phone from its own field
 * instead of a constructor argument, so null phone and action are passed up. The login button
 * checks only that a password was entered, then starts the presenter's login. The three links open
 * PhoneInputActivity with an action code. isPsdLogin tells a FinishEvent caused by this screen's
 * own login apart from one caused by a login in another flow.
 */
package com.garmelor.customer.login.loginFunction;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.login.msgCodeInput.MsgInputSection;
import com.garmelor.customer.login.phoneInput.PhoneInputActivity;
import com.garmelor.customer.model.FinishEvent;

/**
 * Password login. A successful login keeps the session as the SMS login does (msgLoginSuccess).
 * SMS login ("0003"), registration ("0004") and the forgotten password ("0001") start at
 * PhoneInputActivity, whose "密码登录" comes back here; the FinishEvent of their login closes this
 * screen too.
 */
public class LoginSection extends MsgInputSection {
    private EditText editPhone, editPsd;
    private Button btnLogin;
    private TextView txtMsgLogin, txtRegister, txtForgetPsd;

    /** While its own login runs, this screen closes itself once the member info is in. */
    private boolean isPsdLogin;

    public LoginSection(Object ctx) {
        // Phone and action are null; the phone comes from getInputPhone below instead.
        super(ctx, null, null);
    }

    @Override
    protected void initViews() {
        editPhone = findView(R.id.edit_phone);
        editPsd = findView(R.id.edit_psd);
        btnLogin = findView(R.id.btn_login);
        txtMsgLogin = findView(R.id.txt_msgLogin);
        txtRegister = findView(R.id.txt_register);
        txtForgetPsd = findView(R.id.txt_forgetPsd);
    }

    @Override
    protected void initEvents() {
        btnLogin.setOnClickListener(this);
        txtMsgLogin.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        txtForgetPsd.setOnClickListener(this);
    }

    @Override
    public String getInputPhone() {
        // Reads the field at each call, so the number sent is whatever is typed at the moment of
        // the tap.
        return editPhone.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            // Only an empty password is refused before the request.
            if (TextUtils.isEmpty(editPsd.getText())) {
                Toasty.warning(getContext(), "请输入密码");
                return;
            }
            // Set before the request, so the FinishEvent of this login does not close the screen
            // through the handler below.
            isPsdLogin = true;
            mPresenter.login(getInputPhone(), editPsd.getText().toString());
        } else if (v == txtMsgLogin) {
            toPhoneInput("0003");
        } else if (v == txtRegister) {
            toPhoneInput("0004");
        } else if (v == txtForgetPsd) {
            toPhoneInput("0001");
        }
    }

    @Override
    public void setErrorHint(String msg) {
        // A failed login clears the flag, so FinishEvents from the other flows close this screen
        // again.
        isPsdLogin = false;
        super.setErrorHint(msg);
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Closes only when the event asks for it and no password login of this screen is pending.
        if (event.isNeedFinish() && !isPsdLogin) {
            finish();
        }
    }

    /**
     * Not followed by finish(), so this screen stays below the one it opens.
     */
    private void toPhoneInput(String action) {
        Intent intent = new Intent(getContext(), PhoneInputActivity.class);
        intent.putExtra("inputPhoneAction", action);
        startActivity(intent);
    }
}
