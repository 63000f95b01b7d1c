/*
 * Sets the title, adds one WithholdingAgreementSection and keeps a reference to it, because the
 * verification code dialog calls back into the activity. onCallBack passes the entered code to the
 * section's submit, and reSendCode calls the section's reSend.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.WithholdingAgreementSection;
import com.garmelor.customer.view.VerificationCodeDialog;

/**
 * @Describe 代扣协议; the verification code dialog calls back into the activity, which hands the
 * code or the resend to the section.
 */
public class WithholdingAgreementActivity extends BaseActivity implements VerificationCodeDialog.CallBack {
    /**
     * Set in addSections; both dialog callbacks depend on it being set before they run.
     */
    private WithholdingAgreementSection mSection;

    @Override
    protected void addSections() {
        setTitle("代扣协议");
        mSection = new WithholdingAgreementSection(this);
        addSection(mSection);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_withholding_agreement;
    }

    @Override
    public void onCallBack(String code) {
        mSection.submit(code);
    }

    @Override
    public void reSendCode() {
        mSection.reSend();
    }
}
