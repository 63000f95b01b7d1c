/*
 * Shows one loan order. It fetches the order details by loan number through the shared bind-card
 * presenter, fills the car, product, amount and repayment card views, and switches between the
 * detail scroll view and a no-data panel. Replacing the repayment card is a chain of activity
 * results: BankCardActivity returns a card under request code 22, which starts
 * BindCardSigningActivity under code 25, and that result triggers a reload. A reload also follows
 * pull-to-refresh and an RxEvent with code "25". mOrderDetail holds the last loaded data and is
 * read by the click handlers.
 */
package com.garmelor.customer.me.my_order.order_detail;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.view.BankCardActivity;
import com.garmelor.customer.me.my_order.bill_detail.BillDetailsActivity;
import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningActivity;
import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningView;
import com.garmelor.customer.model.BankCardBean;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.model.WithholdAgreementBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MyOrderDetailSection extends BaseSection<MyOrderDetailPresenter> implements BindCardSigningView {
    private SwipeRefreshLayout mRefreshOrderDetail;
    private ScrollView mOrderDetailScrollview;
    private RelativeLayout mRLNoData;
    private LinearLayout mLLOrderDetail;
    private LinearLayout llCarInfo;
    private ImageView ivCarImg;
    private TextView tvCarModel;
    private TextView tvProduct;
    private TextView tvPeriod;
    private TextView tvMoneyTotal;
    private TextView tvMoneyMonth;
    private TextView mTvRepaymentCard;
    private TextView tvRepayBank;
    private ImageView ivStatus;
    private TextView mTvReplaceRepaymentCard;
    /**
     * Card returned by the picker; used only to start the signing step.
     */
    private BankCardBean.DataBean mBankCardBean;
    /**
     * Null until the first successful load. The car click checks it; the replace-card handlers
     * rely on that link being made visible only inside setData.
     */
    private LoanOrderBean.DataBean mOrderDetail;
    private TextView tvBillDetail;

    /**
     * Read once from the intent in initViews; every refresh queries with this value.
     */
    private String mLoanNo = "";

    public MyOrderDetailSection(Object root) {
        super(root);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results end here, so backing out of signing causes no reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 22:
                if (data != null) {
                    mBankCardBean = (BankCardBean.DataBean) data.getSerializableExtra("bankCardData");
                    if (mBankCardBean != null) {
                        // Signing starts only when the card has both a bank name and a number;
                        // otherwise the pick is dropped without notice.
                        if (!TextUtils.isEmpty(mBankCardBean.bankName) && !TextUtils.isEmpty(mBankCardBean.bankCardNo)) {
                            Intent intent = new Intent(getContext(), BindCardSigningActivity.class);
                            intent.putExtra("loanNo", mOrderDetail.loanNo);
                            intent.putExtra("bankCardData", mBankCardBean);
                            // Code 25 routes the signing result to the reload case below.
                            startActivityForResult(intent, 25);
                        }
                    }
                }
                break;
            case 25:
                // Any OK result from signing reloads the order, so the new repayment card shows.
                refresh();
                break;
        }
    }

    @Override
    public MyOrderDetailPresenter onCreatePresenter() {
        return new MyOrderDetailPresenter(this);
    }

    @Override
    protected void initViews() {
        mLoanNo = getIntent().getStringExtra("loanNo");

        mRefreshOrderDetail = (SwipeRefreshLayout) findView(R.id.refreshLayout_order_detail);
        mOrderDetailScrollview = (ScrollView) findView(R.id.order_detail_scrollview);
        mRLNoData = (RelativeLayout) findView(R.id.rl_no_data);
        mLLOrderDetail = (LinearLayout) findView(R.id.ll_order_detail);
        llCarInfo = (LinearLayout) findView(R.id.ll_car);
        ivCarImg = (ImageView) findView(R.id.iv_car);
        tvCarModel = (TextView) findView(R.id.tv_model);
        tvProduct = (TextView) findView(R.id.tv_product);
        tvPeriod = (TextView) findView(R.id.tv_period);
        tvMoneyTotal = (TextView) findView(R.id.tv_money_total);
        tvMoneyMonth = (TextView) findView(R.id.tv_money_month);
        mTvRepaymentCard = (TextView) findView(R.id.tv_repayment_card);
        tvRepayBank = (TextView) findView(R.id.tv_repay_bank);
        ivStatus = (ImageView) findView(R.id.iv_status);
        mTvReplaceRepaymentCard = (TextView) findView(R.id.tv_replace_repayment_card);
        tvBillDetail = (TextView) findView(R.id.tv_bill_detail);
    }

    @Override
    protected void initEvents() {
        mRefreshOrderDetail.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRefreshOrderDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Each click stream is debounced and observed on the main thread before it starts an
        // activity, so a double tap opens one screen.
        addDisposable(RxView.clicks(llCarInfo)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mOrderDetail != null) {
                            PageUtil.toCarDetailActivity(getContext(), mOrderDetail.carModel);
                        }
                    }
                }));

        addDisposable(RxView.clicks(mTvReplaceRepaymentCard)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // debitCard
                        Intent intent = new Intent(getContext(), BankCardActivity.class);
                        // mOrderDetail is set by the time this runs, because the link only becomes
                        // visible inside setData after a load.
                        intent.putExtra("loanNo", mOrderDetail.loanNo);
                        intent.putExtra("is_replacement_card", true);
                        // An empty monthly amount is sent as "0", e.g. everyRepayAllAmt "" becomes
                        // "0", while "3500" passes unchanged.
                        intent.putExtra("monthly_repayment_amount", TextUtils.isEmpty(mOrderDetail.everyRepayAllAmt)?"0":mOrderDetail.everyRepayAllAmt);
                        intent.putExtra("isDebitCard", true);
                        startActivityForResult(intent, 22);
                    }
                }));

        addDisposable(RxView.clicks(tvBillDetail)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getContext(), BillDetailsActivity.class);
                        // Uses the loan number from the launching intent, the same source as
                        // mLoanNo.
                        intent.putExtra("loanNo", getIntent().getStringExtra("loanNo"));
                        startActivity(intent);
                    }
                }));

        // Shows the pull spinner for the first load; both result callbacks turn it off.
        mRefreshOrderDetail.setRefreshing(true);
        refresh();
    }

    /**
     * Shows the loading overlay and asks the presenter for loan details keyed by loanNo. The
     * answer comes back in onLoanFinancingSuccess or onLoanFinancingFailure, and each of them
     * hides the overlay.
     */
    private void refresh() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("loanNo", mLoanNo);
        mPresenter.loanFinancingBank(map);
    }

    /**
     * RxBus subscriber: an event whose code is "25" reloads the order, and other codes or a null
     * event are ignored. Expects getCode() to return a non-null value.
     */
    @Subscribe
    public void replacementCardcallback(RxEvent onEventBean) {
        if (onEventBean == null) {
            return;
        }
        if (onEventBean.getCode().equals("25")) {
            refresh();
        }
    }

    @Override
    public void onLoanFinancingSuccess(LoanOrderBean response) {
        hideLoading();
        // A null body or null data counts as no data: the empty panel replaces the scroll view and
        // no error is shown.
        if (response != null && response.data != null) {
            mRLNoData.setVisibility(View.GONE);
            mOrderDetailScrollview.setVisibility(View.VISIBLE);
            setData(response.data);
        } else {
            mRLNoData.setVisibility(View.VISIBLE);
            mOrderDetailScrollview.setVisibility(View.GONE);
        }
        mRefreshOrderDetail.setRefreshing(false);

    }

    /**
     * On failure the content already on screen stays; only the toast appears and the spinner
     * stops.
     */
    @Override
    public void onLoanFinancingFailure(String msg) {
        hideLoading();
        Toasty.error(getContext(), msg);
        mRefreshOrderDetail.setRefreshing(false);
    }

    /**
     * Stores the data for the click handlers, then fills each view; missing text fields show an em
     * dash.
     */
    private void setData(LoanOrderBean.DataBean data) {
        mOrderDetail = data;
        // Only the first image is loaded, with a grey placeholder while it fetches; with no images
        // the view keeps what it had.
        if (data.image != null && data.image.size() > 0) {
            Glide.with(getContext()).load(data.image.get(0))
                    .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                    .into(ivCarImg);
        }
        tvCarModel.setText(data.carTypeName + "\n" + data.carModelName);

        String productName = TextUtils.isEmpty(data.productName) ? "—" : data.productName;
        // Units are added only to present values, e.g. loanPeriods "12" becomes "12" plus the
        // period string, while an empty value shows just "—".
        String periods = TextUtils.isEmpty(data.loanPeriods) ? "—" : data.loanPeriods + getContext().getResources().getString(R.string.period);
        String financingAmount =
                TextUtils.isEmpty(data.financingAmtStr) ? "—" : data.financingAmtStr + getContext().getResources().getString(R.string.yuan);
        String everyRepayAllAmt =
                TextUtils.isEmpty(data.everyRepayAllAmt) ? "—" : data.everyRepayAllAmt + getContext().getResources().getString(R.string.yuan);

        tvProduct.setText(getContext().getResources().getString(R.string.product, productName));
        tvPeriod.setText(getContext().getResources().getString(R.string.periods, periods));
        tvMoneyTotal.setText(getContext().getResources().getString(R.string.amount, financingAmount));
        tvMoneyMonth.setText(ServiceUtil.replaceSensitiveWords(getContext(), getContext().getResources().getString(R.string.monthly_repayment_amount, everyRepayAllAmt)));
        // Runs the label's current text through replaceSensitiveWords, so a repeated load filters
        // text that was already filtered.
        mTvRepaymentCard.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvRepaymentCard.getText().toString()));

        // The repayment bank line changes only when both name and account are present; otherwise
        // it keeps its earlier text.
        if (!TextUtils.isEmpty(data.bankName) && !TextUtils.isEmpty(data.acctNo)) {
            tvRepayBank.setText(data.bankName + "-" + data.acctNo);
        }

        // Only the status codes "70", "75", "80" and "85" change views here. The others fall
        // through with no effect, and nothing here hides ivStatus or the replace link once they
        // are shown.
        switch (data.loanStatus) {
            case "60":
                break;
            case "65":
                break;
            case "70":
                ivStatus.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.mipmap.ic_loaning).into(ivStatus);
                break;
            case "75":
            case "80":
            case "85":
                // Codes "75" to "85" share one image and also reveal the replace-card link.
                ivStatus.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.mipmap.ic_loaned).into(ivStatus);
                mTvReplaceRepaymentCard.setVisibility(View.VISIBLE);
                break;
            case "90":
                break;
            case "95":
                break;
            case "100":
                break;
            case "50":
                break;
            case "55":
                break;

        }
        mTvReplaceRepaymentCard.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvReplaceRepaymentCard.getText().toString()));

        // Numeric range check on the same status: 75 up to 99 shows bill details, e.g. "90" shows
        // them, while "100" and "70" hide them. loanStatus must be a numeric string here.
        if (Integer.valueOf(data.loanStatus) >= 75 && Integer.valueOf(data.loanStatus) < 100) {
            tvBillDetail.setVisibility(View.VISIBLE);
        } else {
            tvBillDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The signing, withholding and card-binding callbacks from BindCardSigningView are left empty;
     * this screen acts only on the loan detail request.
     */
    @Override
    public void onWithholdAgreementSuccess(WithholdAgreementBean response) {

    }

    @Override
    public void onWithholdAgreementFailure(String msg) {

    }

    @Override
    public void onSignSuccess(ContractSigningBean data) {

    }

    @Override
    public void onSignFailure(String msg) {

    }

    @Override
    public void updateRepayAccountSucc(BaseBean data) {

    }

    @Override
    public void updateRepayAccountFail(String msg) {

    }


    @Override
    public void bindRepayBankCardFail(String msg) {

    }

    @Override
    public void bindRepayBankCardSucc(BaseBean data) {

    }
}
