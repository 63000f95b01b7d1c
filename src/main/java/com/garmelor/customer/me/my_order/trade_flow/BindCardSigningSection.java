/*
 * Shows one loan order's product, periods, amounts and repayment card, and drives the next step
 * that the order's loanStatus calls for: binding a repayment card, signing the contract, or
 * replacing the card under a withholding agreement. Loading always goes through refresh().
 * onLoanFinancingSuccess stores the order in mDataBean and calls setData, which renders it and,
 * for statuses 75, 80 and 85, also requests the agreement. The bottom button reads mDataBean to
 * choose bindRepayBankCard, toSignContact or replaceRepaymentCard. The chosen card returns from
 * BankCardActivity under request code 22, and the signed agreement URL arrives as an RxBus event
 * with code "34".
 */
package com.garmelor.customer.me.my_order.trade_flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.view.BankCardActivity;
import com.garmelor.customer.me.mvp.view.SigningContractActivity;
import com.garmelor.customer.me.mvp.view.WithholdingAgreementActivity;
import com.garmelor.customer.model.BankCardBean;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.model.WithholdAgreementBean;
import com.garmelor.customer.util.ServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BindCardSigningSection extends BaseSection<BindCardSigningPresenter> implements BindCardSigningView {

    /**
     * Latest order from the server. It stays null until the first successful load, so the bottom
     * button does nothing before then.
     */
    private LoanOrderBean.DataBean mDataBean;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout mRefreshLoanFinancing;
    private TextView tvProduct;
    private TextView tvPeriod;
    private TextView tvMoneyTotal;
    private TextView tvMoneyMonth;
    private ImageView ivStatus;

    /**
     * 代扣协议 父布局
     */
    private LinearLayout mLLWithholdingAgreement;

    /**
     * 选中代扣协议
     */
    private ImageView mIvCheckWithholdingAgreement;
    /**
     * 点击签署协议
     */
    private TextView mTvSignWithholdingAgreement;
    /**
     * 底部布局
     */
    private LinearLayout mLLBottom;

    /**
     * Card used for binding and replacing. It starts from the "bankCardData" extra and is
     * overwritten by each BankCardActivity result. When set, setData shows it in place of the
     * order's own bank and account.
     */
    private BankCardBean.DataBean mBankCardBean;

    /**
     * 立即绑卡/立即签约
     */
    private TextView tvBindBankCard;


    //还款银行卡 独立区域
    private RelativeLayout rlRepayBank;
    //还款银行卡-箭头
    private ImageView ivArrowRight;
    //还款银行卡
    private TextView tvRepayBank;

    //借款单号
    private String mLoanNo = "";

    /**
     * 代扣协议地址
     */
    private String mWithholdingAgreementURL = "";

    /**
     * 代扣协议地址 参数
     */
    private WithholdAgreementBean mAgreementBean;

    /**
     * 代扣协议的URL  带复选框 回调数据
     */
    private String mURL = "";

    public BindCardSigningSection(Object host) {
        super(host);
    }

    /**
     * Only a RESULT_OK result for request code 22 is handled. The card text is shown as
     * "bankName-bankCardNo" only when both fields are non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 22) {
            if (null != data) {
                // mBankCardBean is replaced even if the result lacks a name or number. In that
                // case bindRepayBankCard later shows a warning instead of sending the request.
                mBankCardBean = (BankCardBean.DataBean) data.getSerializableExtra("bankCardData");
                if (mBankCardBean != null
                        && !TextUtils.isEmpty(mBankCardBean.bankName)
                        && !TextUtils.isEmpty(mBankCardBean.bankCardNo)) {
                    tvRepayBank.setText(mBankCardBean.bankName + "-" + mBankCardBean.bankCardNo);
                }
            }
        }
    }

    @Override
    public BindCardSigningPresenter onCreatePresenter() {
        return new BindCardSigningPresenter(this);
    }

    @Override
    protected void initViews() {
        // If the "loanNo" extra is missing, mLoanNo becomes null. toSignContact and
        // replaceRepaymentCard then return early through TextUtils.isEmpty.
        mLoanNo = getIntent().getStringExtra("loanNo");
        mBankCardBean = (BankCardBean.DataBean) getIntent().getSerializableExtra("bankCardData");

        mRefreshLoanFinancing = (SwipeRefreshLayout) findView(R.id.refreshLayout_loan_financing);

        tvProduct = (TextView) findView(R.id.tv_product);
        tvPeriod = (TextView) findView(R.id.tv_period);
        tvMoneyTotal = (TextView) findView(R.id.tv_money_total);
        tvMoneyMonth = (TextView) findView(R.id.tv_money_month);

        //还款银行卡 独立区域
        rlRepayBank = (RelativeLayout) findView(R.id.rl_repay_bank);
        //还款银行卡-箭头
        ivArrowRight = (ImageView) findView(R.id.iv_arrow_right);
        //还款银行卡
        tvRepayBank = (TextView) findView(R.id.tv_repay_bank);
        //状态图片
        ivStatus = (ImageView) findView(R.id.iv_status);


        mLLWithholdingAgreement = (LinearLayout) findView(R.id.ll_withholding_agreement);
        mIvCheckWithholdingAgreement = (ImageView) findView(R.id.iv_check_withholding_agreement);
        mTvSignWithholdingAgreement = (TextView) findView(R.id.tv_sign_withholding_agreement);


        mLLBottom = (LinearLayout) findView(R.id.ll_bottom);
        //立即绑卡/立即签约
        tvBindBankCard = (TextView) findView(R.id.tv_bind_card_signing);
    }

    /**
     * Wires the pull-to-refresh and three debounced click streams, then starts the first load.
     * Debounce lets a burst of taps produce a single action. observeOn brings the action back to
     * the main thread, because a timed debounce emits on a background scheduler.
     */
    @Override
    protected void initEvents() {
        //设置下拉刷新按钮的颜色
        mRefreshLoanFinancing.setColorSchemeColors(Color.rgb(57, 132, 255));
        //刷新监听
        mRefreshLoanFinancing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // 1.跳转选择银行卡
        addDisposable(RxView.clicks(rlRepayBank)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The request code 22 must match the check in onActivityResult, or the
                        // chosen card is ignored.
                        startActivityForResult(new Intent(getContext(), BankCardActivity.class),
                                22);
                    }
                }));

        //2.跳转查看代扣协议
        addDisposable(RxView.clicks(mIvCheckWithholdingAgreement)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The URL is set only by onWithholdAgreementSuccess, which follows setData
                        // for statuses 75, 80 and 85. Taps before then are ignored.
                        if (TextUtils.isEmpty(mWithholdingAgreementURL)) {
                            return;
                        }

                        // Without a chosen card nothing happens and the checkbox stays unselected.
                        // The agreement page receives the card holder's identity fields and the
                        // whole agreement bean.
                        if (mBankCardBean != null) {
                            mIvCheckWithholdingAgreement.setSelected(true);
                            Intent intentWithholdAgreement = new Intent(getContext(),
                                    WithholdingAgreementActivity.class);
                            intentWithholdAgreement.putExtra("url", mWithholdingAgreementURL);
                            intentWithholdAgreement.putExtra("certNo",
                                    mBankCardBean.certNo);
                            intentWithholdAgreement.putExtra("mobile",
                                    mBankCardBean.bankMobile);
                            intentWithholdAgreement.putExtra("memberName",
                                    mBankCardBean.name);
                            intentWithholdAgreement.putExtra("withholdingAgreementData",
                                    mAgreementBean);
                            startActivity(intentWithholdAgreement);
                        }
                    }
                }));

        //3.绑卡/签约/替换
        addDisposable(RxView.clicks(tvBindBankCard)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Example traces: "30" binds the card. "40" is above 35 and not 75, 80 or
                        // 85, so it signs. "80" replaces the card. "32" and "35" fall through both
                        // checks, and their bottom bar is hidden anyway. A status that is not
                        // numeric makes Integer.valueOf throw.
                        if (mDataBean != null) {
                            switch (mDataBean.loanStatus) {
                                //等待绑定还款卡
                                case "30":
                                    bindRepayBankCard();
                                    break;
                            }

                            //替换还款卡 或 签约
                            if (Integer.valueOf(mDataBean.loanStatus) > 35) {
                                if ("75".equals(mDataBean.loanStatus) ||
                                        "80".equals(mDataBean.loanStatus)
                                        || "85".equals(mDataBean.loanStatus)) {
                                    replaceRepaymentCard();
                                } else {
                                    toSignContact();
                                }
                            }
                        }
                    }
                }));


        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // refresh() is called explicitly.
        mRefreshLoanFinancing.setRefreshing(true);
        refresh();
    }

    @Subscribe
    public void wthholdingAgreementCallBack(RxEvent event) {
        // Code "34" stores the event data as mURL, which replaceRepaymentCard requires, and then
        // reloads the order. Code "36" posts "33" and closes the screen.
        if (null != event) {
            //保存URL
            if (event.getCode().equals("34")) {
                mURL = (String) event.getData();
                refresh();
            } else if (event.getCode().equals("36")) {
                RxBus.get().post(new RxEvent("33"));
                finish();
            }
        }
    }

    private void refresh() {
        // Both presenter callbacks, onLoanFinancingSuccess and onLoanFinancingFailure, hide the
        // loading dialog and stop the swipe spinner.
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("loanNo", mLoanNo);
        mPresenter.loanFinancingBank(param);
    }

    /**
     * 展示代扣协议信息
     */
    private void getWithholdAgreement() {
        // No loading dialog is shown here, so onWithholdAgreementSuccess has none to hide. Without
        // a chosen card, only loanNo is sent.
        Map<String, String> param = new HashMap<>();
        param.put("loanNo", mLoanNo);
        if (mBankCardBean != null) {
            param.put("acctNo", mBankCardBean.bankCardNo);
            param.put("acctName", mBankCardBean.name);
            param.put("bankName", mBankCardBean.bankName);
        }
        mPresenter.loansWithholdAgreement(param);
    }


    /**
     * 绑定还款卡
     */
    public void bindRepayBankCard() {
        // Binding needs a card with both a bank name and a card number. Only the card number is
        // sent, together with loanNo.
        if (mBankCardBean == null
                || TextUtils.isEmpty(mBankCardBean.bankName)
                || TextUtils.isEmpty(mBankCardBean.bankCardNo)) {

            Toasty.warning(getContext(), ServiceUtil.replaceSensitiveWords(getContext(),
                    getContext().getResources().getString(R.string.please_choose_repayment_card)));

            return;
        }

        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("loanNo", mLoanNo);
        param.put("acctNo", mBankCardBean.bankCardNo);
        mPresenter.bindRepayBankCard(param);
    }

    /**
     * 签合同 调接口
     */
    private void toSignContact() {
        // On success, onSignSuccess opens SigningContractActivity and keeps this screen open.
        if (TextUtils.isEmpty(mLoanNo)) {
            return;
        }
        showLoading();
        mPresenter.signContract(mLoanNo);
    }

    /**
     * 替换还款卡
     */
    private void replaceRepaymentCard() {
        // mURL comes only from an RxBus "34" event, so replacing is blocked until the agreement
        // page has reported back.
        if (TextUtils.isEmpty(mURL)) {
            Toasty.warning(getContext(),
                    getContext().getResources().getString(R.string.please_sign_withholding_agreement));
            return;
        }

        if (TextUtils.isEmpty(mLoanNo)) {
            return;
        }
        showLoading();
        // The account sent is mBankCardBean's number, not the order's acctNo.
        mPresenter.loansUpdaterepayAccount(mLoanNo, mBankCardBean.bankCardNo, mURL);
    }


    private void setData(LoanOrderBean.DataBean data) {
        // An empty field shows "—" and a filled one gets its unit appended. For example,
        // loanPeriods "12" becomes "12" plus R.string.period, while an empty value stays "—".
        String strProductName = TextUtils.isEmpty(data.productName) ? "—" : data.productName;
        String strLoanPeriods = TextUtils.isEmpty(data.loanPeriods) ? "—" : data.loanPeriods + getContext().getResources().getString(R.string.period);
        String strFinancingAmtStr = TextUtils.isEmpty(data.financingAmtStr) ? "—" : data.financingAmtStr + getContext().getResources().getString(R.string.yuan);
        String strEveryRepayAllAmt = TextUtils.isEmpty(data.everyRepayAllAmt) ? "—" : data.everyRepayAllAmt + getContext().getResources().getString(R.string.yuan);

        tvProduct.setText(getContext().getResources().getString(R.string.product, strProductName));
        tvPeriod.setText(getContext().getResources().getString(R.string.periods, strLoanPeriods));
        tvMoneyTotal.setText(getContext().getResources().getString(R.string.amount, strFinancingAmtStr));
        tvMoneyMonth.setText(ServiceUtil.replaceSensitiveWords(getContext(), getContext().getResources().getString(R.string.monthly_repayment_amount, strEveryRepayAllAmt)));

        //已有还款卡信息时显示银行卡
        if (TextUtils.isEmpty(data.bankName) || TextUtils.isEmpty(data.acctNo)) {
            ivArrowRight.setVisibility(View.VISIBLE);
        } else {
            if (mBankCardBean != null) {
                tvRepayBank.setText(mBankCardBean.bankName + "-" + mBankCardBean.bankCardNo);
            } else {
                tvRepayBank.setText(data.bankName + "-" + data.acctNo);
            }
            rlRepayBank.setClickable(false);
            ivArrowRight.setVisibility(View.GONE);
        }


        // Statuses not listed here, such as 75, leave the icon and button text unchanged.
        switch (data.loanStatus) {
            //等待绑定还款卡 等待还款卡签约
            case "30":
                Glide.with(getContext())
                        .load(R.mipmap.ic_wait_bind_bankcard)
                        .into(ivStatus);
                tvBindBankCard.setText(getContext().getResources().getString(R.string.go_bind_card));
                break;
            //等待签约
            case "40":
                Glide.with(getContext())
                        .load(R.mipmap.ic_wait_sign)
                        .into(ivStatus);
                tvBindBankCard.setText(getContext().getResources().getString(R.string.go_signing));
                break;
            //32 / 35 还款卡已绑定
            case "32":
            case "35":
                mLLBottom.setVisibility(View.GONE);
                Glide.with(getContext())
                        .load(R.mipmap.ic_repayment_card_bind)
                        .into(ivStatus);
                break;
        }

        /**
         * 状态码 75 / 80 / 85 展示代扣协议
         * */
        if ("75".equals(mDataBean.loanStatus) ||
                "80".equals(mDataBean.loanStatus)
                || "85".equals(mDataBean.loanStatus)) {
            getWithholdAgreement();
            mLLWithholdingAgreement.setVisibility(View.VISIBLE);
            //底部按钮 文案 替换还款银行卡
            tvBindBankCard.setText(ServiceUtil.replaceSensitiveWords(getContext(), getContext().getResources().getString(R.string.replace_repayment_card)));
        } else {
            mLLWithholdingAgreement.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoanFinancingSuccess(LoanOrderBean loanOrderBean) {
        // The loading dialog and spinner are stopped even when the bean or its data is null. In
        // that case the previous order and views stay as they were.
        hideLoading();
        mRefreshLoanFinancing.setRefreshing(false);

        if (loanOrderBean != null) {
            if (loanOrderBean.data != null) {
                mDataBean = loanOrderBean.data;
                setData(loanOrderBean.data);
            }
        }

    }

    @Override
    public void onLoanFinancingFailure(String errString) {
        hideLoading();
        mRefreshLoanFinancing.setRefreshing(false);
        Toasty.error(getContext(), errString);
    }


    @Override
    public void onWithholdAgreementSuccess(WithholdAgreementBean agreementBean) {
        // The whole bean is kept, even when data is null, because the agreement page receives it
        // as "withholdingAgreementData".
        mAgreementBean = agreementBean;
        //保存代扣协议地址
        if (agreementBean.data != null) {
            mWithholdingAgreementURL = agreementBean.data.url;
        }
    }

    @Override
    public void onWithholdAgreementFailure(String errString) {
        Toasty.error(getContext(), errString);
    }

    @Override
    public void bindRepayBankCardSucc(BaseBean baseBean) {
        // This screen is replaced by TradeFlowBindCardResultActivity, so a back tap there does not
        // return here.
        hideLoading();
        //进入绑卡结果页
        startActivity(TradeFlowBindCardResultActivity.class);
        finish();
    }

    @Override
    public void bindRepayBankCardFail(String errString) {
        hideLoading();
        Toasty.error(getContext(), errString);
    }


    /**
     * 替换银行卡 响应
     */
    @Override
    public void updateRepayAccountSucc(BaseBean baseBean) {
        // Shows the server message, posts RxEvent "25" and closes the screen.
        hideLoading();
        Toasty.success(getContext(), baseBean.message);
        RxBus.get().post(new RxEvent("25"));
        finish();
    }

    /**
     * 替换银行卡 响应
     */
    @Override
    public void updateRepayAccountFail(String errString) {
        hideLoading();
        Toasty.error(getContext(), errString);
    }

    /**
     * 查看签合同 响应
     */
    @Override
    public void onSignSuccess(ContractSigningBean data) {
        // Unlike the bind and replace success paths, this leaves the screen open beneath the
        // contract page.
        hideLoading();

        Intent intent = new Intent(getContext(), SigningContractActivity.class);
        intent.putExtra("contractSigningData", data);
        startActivity(intent);

    }

    @Override
    public void onSignFailure(String errString) {
        hideLoading();
        Toasty.error(getContext(), errString);
    }
}
