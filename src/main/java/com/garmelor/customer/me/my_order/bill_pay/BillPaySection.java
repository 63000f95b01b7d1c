/*
 * Drives the repayment screen. It reads the loan number, periods and amount from the launching
 * intent, shows the amount, lets the user pick a debit card in BankCardActivity and submits the
 * repayment through BillPayPresenter. The picked card arrives in onActivityResult under request
 * code 22 and is kept in mBankCardBean; the pay button won't submit until it is set. On success
 * the section returns RESULT_OK to its caller and closes; on failure it shows the message and
 * stays open.
 */
package com.garmelor.customer.me.my_order.bill_pay;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.view.BankCardActivity;
import com.garmelor.customer.model.ActiveRepaymentBean;
import com.garmelor.customer.model.BankCardBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class BillPaySection extends BaseSection<BillPayPresenter> implements BillPayView {

    private TextView tvMoney;
    private LinearLayout llBankCard;
    private TextView tvBankType;
    private TextView tvBankName;
    private TextView tvPay;
    /**
     * Card picked in BankCardActivity; stays null until a result with request code 22 arrives, and
     * the pay click checks it.
     */
    private BankCardBean.DataBean mBankCardBean;
    private String mLoanNo = "";
    private String mRepaymentAmount = "";
    private String mPeriods;

    public BillPaySection(Object root) {
        super(root);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier card choice as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 22:
                if (data != null) {
                    mBankCardBean = (BankCardBean.DataBean) data.getSerializableExtra("bankCardData");
                    // Takes the last four characters of the card number, e.g. a number ending 6789
                    // shows as "BankName(6789)"; the number needs at least four characters.
                    String s = mBankCardBean.bankCardNo.substring(mBankCardBean.bankCardNo.length() - 4, mBankCardBean.bankCardNo.length());
                    tvBankName.setText(mBankCardBean.bankName + "(" + s + ")");
                }
                break;
        }
    }

    @Override
    public BillPayPresenter onCreatePresenter() {
        return new BillPayPresenter(this);
    }

    @Override
    protected void initViews() {
        mLoanNo = getIntent().getStringExtra("loanNo");
        mPeriods = getIntent().getStringExtra("periods");
        mRepaymentAmount = getIntent().getStringExtra("repaymentAmount");

        tvMoney = (TextView) findView(R.id.tv_money);
        llBankCard = (LinearLayout) findView(R.id.ll_bankcard);
        tvBankType = (TextView) findView(R.id.tv_bank_type);
        tvBankName = (TextView) findView(R.id.tv_bank_name);
        tvPay = (TextView) findView(R.id.tv_pay);

        tvMoney.setText(mRepaymentAmount);
    }

    @Override
    protected void initEvents() {
        // Debounce collapses rapid taps into one, and observeOn moves the handler back to the main
        // thread because timed debounce emits on a background scheduler.
        addDisposable(RxView.clicks(llBankCard)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // debitCard
                        Intent intent = new Intent(getContext(), BankCardActivity.class);
                        // Limits the picker to debit cards; request code 22 matches the case
                        // handled in onActivityResult.
                        intent.putExtra("isDebitCard", true);
                        startActivityForResult(intent, 22);
                    }
                }));

        addDisposable(RxView.clicks(tvPay)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String loanNo = getIntent().getStringExtra("loanNo");
                        if (mBankCardBean != null) {
                            // The loading overlay stays until onPaySuccess or onPayFailure calls
                            // hideLoading.
                            showLoading();
                            mPresenter.activeRepayment(loanNo, mBankCardBean.bankName, mBankCardBean.bankCardNo,
                                    mBankCardBean.bankCode, mBankCardBean.certNo, mPeriods);
                        } else {
                            Toasty.warning(getContext(), getContext().getResources().getString(R.string.please_choose_repayment_card));
                        }
                    }
                }));
    }

    @Override
    public void onPaySuccess(ActiveRepaymentBean response) {
        hideLoading();
        Toasty.success(getContext(), response.message);
        // RESULT_OK with an empty intent signals the caller that the payment went through.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onPayFailure(String msg) {

        hideLoading();
        Toasty.error(getContext(), msg);
    }
}
