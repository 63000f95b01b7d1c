/*
 * Shows a loan order that is waiting for a signature and lets the user start signing. initViews
 * binds the widgets and fills them from the order parcel passed under the "MyOrder" intent extra.
 * initEvents turns taps on the sign button into a debounced click stream. Each click that passes
 * shows a loading indicator and asks TradeFlowSignPresenter to sign. The two view callbacks close
 * the indicator, and on failure they also show the error in a toast.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.ServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 *
 * 描    述：交易流程 待签署合同
 */
public class TradeFlowSignSection extends BaseSection<TradeFlowSignPresenter> implements TradeFlowSignView {

    private TextView tvProduct, tvPeriod, tvMoneyTotal, tvMoneyFirst, tvMoneyMonth, tvRepayBank;
    private ImageView ivStatus;
    private TextView tvBindSign;

    public TradeFlowSignSection(Object host) {
        super(host);
    }

    @Override
    public TradeFlowSignPresenter onCreatePresenter() {
        return new TradeFlowSignPresenter(this);
    }

    @Override
    protected void initViews() {
        tvProduct = findView(R.id.tv_product);
        tvPeriod = findView(R.id.tv_period);
        tvMoneyTotal = findView(R.id.tv_money_total);
        tvMoneyFirst = findView(R.id.tv_money_first);
        tvMoneyMonth = findView(R.id.tv_money_month);
        tvRepayBank = findView(R.id.tv_repay_bank);
        ivStatus = findView(R.id.iv_status);
        tvBindSign = findView(R.id.tv_bind_sign);

        // When the extra is missing, the fields keep their layout defaults. setData runs only
        // after all the views are found, because it writes into them.
        LoanOrderBean.DataBean mData = getIntent().getParcelableExtra("MyOrder");
        if(mData != null){
            setData(mData);
        }

    }

    @Override
    protected void initEvents() {
        // debounce emits only after taps stop for the configured interval, so a burst of taps
        // sends one sign request. The time-based debounce delivers on RxJava's computation
        // scheduler by default, so observeOn moves the result back to the main thread before any
        // UI work.
        addDisposable(RxView.clicks(tvBindSign)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSignContact();
                    }
                }));
    }

    private void setData(LoanOrderBean.DataBean data){
        tvProduct.setText(getContext().getResources().getString(R.string.product, data.productName));
        tvPeriod.setText(getContext().getResources().getString(R.string.periods, data.applyPeriods));
        tvMoneyTotal.setText(getContext().getResources().getString(R.string.amount, data.financingAmtStr));
        tvMoneyFirst.setText(getContext().getResources().getString(R.string.first_payment_amount, data.firstPayMoney));
        // Only the monthly-repayment text goes through ServiceUtil.replaceSensitiveWords before it
        // is shown.
        tvMoneyMonth.setText(ServiceUtil.replaceSensitiveWords(getContext(), getContext().getResources().getString(R.string.monthly_repayment_amount, data.everyRepayAllAmt)));
        // Bank name and account number are joined with a hyphen exactly as they arrive, and string
        // concatenation renders a null field as the text "null".
        tvRepayBank.setText(data.bankName+"-"+data.acctNo);
    }

    private void toSignContact() {
        showLoading();
        mPresenter.signContract();
    }

    @Override
    public void onSignSuccess(ContractSigningBean contractSigningBean) {
        // Success only closes the loading indicator; the returned bean is not read here.
        hideLoading();
    }

    @Override
    public void onSignFailure(String error) {
        hideLoading();
        Toasty.error(getContext(), error);
    }
}
