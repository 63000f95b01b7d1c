/*
 * Sets the fragment's title and adds one InputBankCardInfoSection bound to this fragment, which
 * reads the arguments passed along the flow; the fragment supplies only the layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.section.InputBankCardInfoSection;

/**
 * 描述:填写银行卡信息, the step after BankCardAuthFramgnet; its arguments add the card's bank_info.
 */
public class InputBankCardInfoFramgnet extends BaseFragment {

    @Override
    protected void addSections() {
        setTitle("填写银行卡信息");
        addSection(new InputBankCardInfoSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_input_bank_card_info;
    }
}
