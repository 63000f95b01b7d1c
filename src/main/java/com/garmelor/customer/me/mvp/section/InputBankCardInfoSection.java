/*
 * Collects further bank card details and shows the bank and card type from the
 * BankCardBinBean.DataBean found under bank_info in the fragment arguments. The user enters the
 * reserved phone number, and for credit cards also a validity date and a validity number.
 * initViews reads the arguments and finds the rows, and initEvents fills the rows, so the card
 * bean must be set before initEvents runs. The next button writes the entered values into the same
 * argument bundle and pushes a VerifyPhoneNumberFragment carrying it onto the
 * FragmentShellActivity back stack.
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
import com.garmelor.customer.me.mvp.presenter.InputBankCardInfoPresenter;
import com.garmelor.customer.me.mvp.view.InputBankCardInfoFramgnet;
import com.garmelor.customer.me.mvp.view.VerifyPhoneNumberFragment;
import com.garmelor.customer.model.BankCardBinBean;
import com.garmelor.customer.util.PhoneUtil;

public class InputBankCardInfoSection extends BaseSection<InputBankCardInfoPresenter> {
	private InputBankCardInfoFramgnet mSource;

	private OneLineItemView mItemCardInfoBank;
	private OneLineItemView mItemCardInfoType;
	private OneLineItemView mItemCardInfoPhoneNumber;
	private OneLineItemView mItemCardInfoValidDate;
	private OneLineItemView mItemCardInfoValidNo;

	private TextView mTvCardInfoNext;

	private BankCardBinBean.DataBean mCardBinBean;

	private String mStrName;
	private String mStrCertNo;

	public InputBankCardInfoSection(Object source) {
		super(source);
		// Its arguments, resources, strings and hosting activity are used throughout the section.
		mSource = (InputBankCardInfoFramgnet) source;
	}

	@Override
	public InputBankCardInfoPresenter onCreatePresenter() {
		return new InputBankCardInfoPresenter(this);
	}

	@Override
	protected void initViews() {
		// Each key is optional. A missing bundle or key leaves the field null, and a null card
		// bean makes the bank row show the auto-recognition text and leaves the card type row
		// empty.
		Bundle bundle = mSource.getArguments();
		if (bundle != null && bundle.containsKey("memberName")) {
			mStrName = bundle.getString("memberName");
		}
		if (bundle != null && bundle.containsKey("certNo")) {
			mStrCertNo = bundle.getString("certNo");
		}
		if (bundle != null && bundle.containsKey("bank_info")) {
			mCardBinBean = (BankCardBinBean.DataBean) bundle.getSerializable("bank_info");
		}

		mItemCardInfoBank = findView(R.id.item_card_info_bank);
		mItemCardInfoType = findView(R.id.item_card_info_type);
		mItemCardInfoPhoneNumber = findView(R.id.item_card_info_phone_number);
		mItemCardInfoValidDate = findView(R.id.item_card_info_valid_date);
		mItemCardInfoValidNo = findView(R.id.item_card_info_valid_no);

		mTvCardInfoNext = findView(R.id.tv_card_info_next);
	}

	@Override
	protected void initEvents() {

		mItemCardInfoBank.initMine(0, mSource.getResources().getString(R.string.bank),
				mCardBinBean != null ? mCardBinBean.bankDescription : mSource.getString(R.string.auto_recognition), true);
		String strCardType = "";
		if (mCardBinBean != null) {
			// Card type codes "1" to "4" map to debit, credit, prepaid and quasi-credit names, and
			// any other code leaves strCardType empty. Only "2" reveals the validity date and
			// validity number rows, and the validity number accepts digits only.
			switch (mCardBinBean.cardType) {
				case "1":
					strCardType = mSource.getString(R.string.debit_card);
					break;
				case "2":
					strCardType = mSource.getString(R.string.credit_card);
					mItemCardInfoValidDate.setVisibility(View.VISIBLE);
					mItemCardInfoValidDate.initItemWithEditNoIcon(mSource.getResources().getString(R.string.valid_date), true,
							mSource.getResources().getString(R.string.valid_date_format_tip), "", false);

					mItemCardInfoValidNo.setVisibility(View.VISIBLE);
					mItemCardInfoValidNo.initItemWithEditNoIcon(mSource.getResources().getString(R.string.valid_no), true,
							mSource.getResources().getString(R.string.valid_no_tip), "", false);
					mItemCardInfoValidNo.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
				case "3":
					strCardType = mSource.getString(R.string.prepaid_card);
					break;
				case "4":
					strCardType = mSource.getString(R.string.quasi_credit_card);
					break;
			}
		}

		mItemCardInfoType.initMine(0, mSource.getResources().getString(R.string.card_type),
				TextUtils.isEmpty(strCardType) ? "" : strCardType, true);
		mItemCardInfoPhoneNumber.initItemWithEditNoIcon(mSource.getResources().getString(R.string.phone_number), true,
				mSource.getResources().getString(R.string.please_input_bank_reserved_phone_number), "", false);


		mTvCardInfoNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String date = "";
				String no = "";
				// Outside the credit card case both values stay empty, so nothing is stored for
				// them below.
				if (mCardBinBean != null && "2".equals(mCardBinBean.cardType)) {
					date = mItemCardInfoValidDate.getEditContent().toString().trim();
					no = mItemCardInfoValidNo.getEditContent().toString().trim();
				}

				String phone = mItemCardInfoPhoneNumber.getEditContent().toString().trim();
				Bundle bundle = mSource.getArguments();

				// The validity values are stored only when both are non-empty. They are written
				// before the phone check, so the bundle keeps them even when that check fails.
				if (mCardBinBean != null && "2".equals(mCardBinBean.cardType) && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(no)) {
					bundle.putString("validDate", date);
					bundle.putString("validNo", no);
				}
				// An invalid phone stops here with a toast, so no mobile value is stored and no
				// fragment is pushed.
				if (!PhoneUtil.isMobile(phone)) {
					Toasty.error(mSource.getContext(), mSource.getString(R.string.phone_number_is_illegal));
					return;
				}

				bundle.putString("mobile", phone);
				// Without a card bean the click stores mobile but opens nothing.
				if (mCardBinBean != null) {
					VerifyPhoneNumberFragment fragment = new VerifyPhoneNumberFragment();
					// The bundle handed on is this fragment's own argument bundle. The next screen
					// therefore receives whatever memberName, certNo and bank_info it held,
					// together with mobile and any validity values.
					fragment.setArguments(bundle);
					((FragmentShellActivity) mSource.getActivity()).pushFragmentToBackStack(fragment);
				}
			}
		});
	}
}
