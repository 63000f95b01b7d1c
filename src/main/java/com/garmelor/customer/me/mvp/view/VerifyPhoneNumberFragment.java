/*
 * Sets the fragment's title and adds one VerifyPhoneNumberSection bound to this fragment, which
 * uses the arguments passed along the flow; the fragment supplies only the layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.section.VerifyPhoneNumberSection;

/**
 * 描述:验证手机号, the last step of the bank-card flow: the SMS code sent to the card's reserved
 * phone binds the card.
 */
public class VerifyPhoneNumberFragment extends BaseFragment {

    @Override
    protected void addSections() {
        setTitle("验证手机号");
        addSection(new VerifyPhoneNumberSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_verify_phone_number;
    }
}
