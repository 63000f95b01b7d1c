/*
 * Sets the fragment's title and adds one BankCardAuthSection bound to this fragment, which reads
 * the arguments passed through FragmentShellActivity; the fragment supplies only the layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.section.BankCardAuthSection;

/**
 * 描述:银行卡认证, a step of the bank-card flow in FragmentShellActivity; the arguments carry
 * memberName, certNo and loanNo or isFromBankList.
 */
public class BankCardAuthFramgnet extends BaseFragment {

    @Override
    protected void addSections() {
        setTitle("银行卡认证");
        addSection(new BankCardAuthSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_bank_card_auth;
    }
}
