/*
 * First step of binding a bank card inside a fragment. It reads the holder's name and cert number
 * from the fragment's arguments, shows the name in the holder row and offers a numeric field for
 * the card number. Next sends a non-empty number to the presenter's checkBankCard. On success the
 * returned card data is added to the same argument bundle under "bank_info", and
 * InputBankCardInfoFramgnet is pushed with that bundle, so it receives memberName, certNo and
 * bank_info together. A failure shows an error toast.
 */
package com.garmelor.customer.me.mvp.section;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.me.mvp.presenter.BankCardAuthPresenter;
import com.garmelor.customer.me.mvp.view.BankCardAuthFramgnet;
import com.garmelor.customer.me.mvp.view.BankCardAuthView;
import com.garmelor.customer.me.mvp.view.InputBankCardInfoFramgnet;
import com.garmelor.customer.model.BankCardBinBean;

public class BankCardAuthSection extends BaseSection<BankCardAuthPresenter> implements BankCardAuthView {

    private OneLineItemView mItemBankCardHolder;
    private OneLineItemView mItemBankCardNumber;
    private TextView mTvBankCardAuthNext;
    /**
     * Holder name from the "memberName" argument. It stays null if the argument is missing.
     */
    private String mStrName;
    /**
     * Cert number from the "certNo" argument. It reaches the next step through the shared bundle
     * rather than through this field.
     */
    private String mStrIdNO;
    private BankCardAuthFramgnet mSource;

    public BankCardAuthSection(Object source) {
        super(source);
        mSource = (BankCardAuthFramgnet) source;
    }

    @Override
    public BankCardAuthPresenter onCreatePresenter() {
        return new BankCardAuthPresenter(this);
    }

    @Override
    protected void initViews() {
        mItemBankCardHolder = findView(R.id.item_bank_card_holder);
        mItemBankCardNumber = findView(R.id.item_bank_card_number);
        mTvBankCardAuthNext = findView(R.id.tv_bank_card_auth_next);
    }

    @Override
    protected void initEvents() {
        // Arguments are optional here. A missing bundle or key leaves the fields null, and the
        // holder row is then initialised with a null name.
        Bundle args = mSource.getArguments();
        if (args != null) {
            if (args.containsKey("memberName")) {
                mStrName = args.getString("memberName");
            }
            if (args.containsKey("certNo")) {
                mStrIdNO = args.getString("certNo");
            }
        }
        mItemBankCardHolder.initMine(0, mSource.getResources().getString(R.string.bank_card_holder),
                mStrName, true);
        mItemBankCardNumber.initItemWithEditNoIcon(mSource.getResources().getString(R.string.bank_card_number),
                true, mSource.getResources().getString(R.string.please_input), "", false);
        // The numeric keyboard is set after initItemWithEditNoIcon, so it replaces whatever input
        // type that call gave the field.
        mItemBankCardNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        mTvBankCardAuthNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed and checked only for emptiness. No length or format check
                // happens in this class.
                final String strBankCardNo = mItemBankCardNumber.getEditContent().toString().trim();
                if (TextUtils.isEmpty(strBankCardNo)) {
                    Toasty.warning(getContext(), mSource.getString(R.string.bank_card_no_cannot_be_empty));
                    return;
                }
                // Hidden again in onSuccess or onFailure.
                showLoading();
                mPresenter.checkBankCard(strBankCardNo);
            }
        });
    }

    @Override
    public void onSuccess(BankCardBinBean data) {
        hideLoading();
        // This assumes the fragment was created with arguments. The bundle from getArguments is
        // changed in place and then handed to the next fragment, so both fragments share it.
        Bundle args = mSource.getArguments();
        args.putSerializable("bank_info",data.data);
        InputBankCardInfoFramgnet fragmnet = new InputBankCardInfoFramgnet();
        // The host activity must be a FragmentShellActivity, because of the cast that follows.
        fragmnet.setArguments(args);
        ((FragmentShellActivity)mSource.getActivity()).pushFragmentToBackStack(fragmnet);
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        Toasty.error(getContext(),msg);
    }
}
