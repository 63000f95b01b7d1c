/*
 * Borrows MsgInputSection's presenter, phone and error hint, but binds only a password field and a
 * next button because initViews and initEvents do not call super. The code checked on the previous
 * screen comes in through the constructor and is sent with the password; it is not checked again
 * here.
 */
package com.garmelor.customer.login.changePsd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.login.msgCodeInput.MsgInputSection;

/**
 * The new password with the checked code: registration ("0004") creates the account and logs it in
 * as the SMS login does (msgLoginSuccess); otherwise the password is replaced and the screen
 * closes.
 */
public class ChangePsdSection extends MsgInputSection {
    private EditText editPsd;
    private Button btnNext;

    private String msgCode;

    /**
     * Kept here as well as passed to the super constructor; only "0004" changes which request is
     * sent.
     */
    private String actionType;

    public ChangePsdSection(Object ctx, String phone, String msgCode, String actionType) {
        super(ctx, phone, actionType);
        this.msgCode = msgCode;
        this.actionType = actionType;
    }

    @Override
    protected void initViews() {
        editPsd = findView(R.id.edit_psd);
        btnNext = findView(R.id.btn_next);
    }

    @Override
    protected void initEvents() {
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String psd = editPsd.getText().toString();
        // Only an empty password is refused; no length or format rule is applied here.
        if (TextUtils.isEmpty(psd)) {
            Toasty.warning(getContext(), "请输入密码");
        } else if ("0004".equals(actionType)) {
            mPresenter.register(getInputPhone(), msgCode, psd);
        } else {
            mPresenter.changePsd(getInputPhone(), msgCode, psd, new ICallBack<StringBean>() {
                @Override
                public void onSuccess(StringBean data) {
                    Toasty.success(getContext(), data.message);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    // The error shows through the base hint, and the screen stays open for another
                    // try.
                    setErrorHint(msg);
                }
            });
        }
    }
}
