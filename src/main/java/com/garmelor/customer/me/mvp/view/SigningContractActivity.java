/*
 * Sets the title and adds one SigningContractSection, which reads its data from this activity's
 * intent; the activity supplies only the title and layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.SigningContractSection;

/**
 * @Describe 签约合同; SigningContractSection reads "contractSigningData" itself.
 */
public class SigningContractActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle("签约合同");
        addSection(new SigningContractSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_signing_contract;
    }
}
