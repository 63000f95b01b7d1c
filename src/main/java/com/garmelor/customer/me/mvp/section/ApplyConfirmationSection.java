/*
 * Shows a loan application's confirmation form. On start it asks the presenter for the loan's
 * details by the "loanNo" intent extra, then fills in the name, a masked ID number, the amount and
 * the term. The user can pick a term through a dialog and submit the amount and term for
 * confirmation. Every presenter callback first hides the loading indicator that was shown before
 * its request. A successful submit opens the credit authorisation screen with the same loan
 * number, and an RxBus event with code "33" closes this screen.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.PermanentInfoSP;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.view.CreditAuthActivity;
import com.garmelor.customer.me.mvp.presenter.ApplyConfirmationPresenter;
import com.garmelor.customer.me.mvp.ui.ApplyConfirmationActivity;
import com.garmelor.customer.me.mvp.view.ApplyConfirmationView;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.PeriodsDialog;

import java.util.HashMap;
import java.util.Map;

public class ApplyConfirmationSection extends BaseSection<ApplyConfirmationPresenter> implements ApplyConfirmationView, View.OnClickListener {

    private RelativeLayout mRlApplyPeriods;
    private TextView mTvApplyPeriods;
    private RelativeLayout mRlLoanUse;
    private TextView mTvLoanUse;
    private TextView mTvSureApply;
    private TextView mTvCustomerName;
    private TextView mTvIdNum;
    private EditText mEtApplyAmount;
    private TextView mTvApplyAmountKey;
    private TextView mTvApplyPeriodsKey;
    private TextView mTvLoanUseKey;
    private ApplyConfirmationActivity mSource;
    private ImageView mIvYundaiLogo;
    /**
     * Term chosen through setPeriodsBean. Once it is set, its value, not the displayed text, is
     * what gets submitted.
     */
    private AllEnumBean.DataBean.PeriodsBean mPeriodsBean;
    /**
     * Overwritten in initViews by getStringExtra, which returns null when the extra is absent. The
     * same value feeds both the detail request and applyConfirm.
     */
    private String mLoanNo = "";

    public ApplyConfirmationSection(Object source) {
        super(source);
        mSource = (ApplyConfirmationActivity) source;
    }

    @Override
    public ApplyConfirmationPresenter onCreatePresenter() {
        return new ApplyConfirmationPresenter(this);
    }

    @Override
    protected void initViews() {
        // The loan number is read before any view work, because initEvents, which runs afterwards,
        // sends it straight to the presenter.
        mLoanNo = getIntent().getStringExtra("loanNo");
        mIvYundaiLogo = findView(R.id.iv_yundai_logo);
        mTvCustomerName = findView(R.id.tv_customer_name);
        mTvIdNum = findView(R.id.tv_id_num);

        mTvApplyAmountKey = findView(R.id.tv_apply_amount_key);
        mEtApplyAmount = findView(R.id.et_apply_amount);
        mTvApplyPeriodsKey = findView(R.id.tv_apply_periods_key);
        mRlApplyPeriods = findView(R.id.rl_apply_periods);

        mTvApplyPeriods = findView(R.id.tv_apply_periods);
        mTvLoanUseKey = findView(R.id.tv_loan_use_key);
        mRlLoanUse = findView(R.id.rl_loan_use);
        mTvLoanUse = findView(R.id.tv_loan_use);
        mTvSureApply = findView(R.id.tv_sure_apply);

        mRlApplyPeriods.setOnClickListener(this);
        mTvSureApply.setOnClickListener(this);

        // The logo is hidden only when the stored base URL equals Config.Http.URL_PRE. INVISIBLE
        // keeps its space in the layout, and the null check stops equals from being called on a
        // missing value.
        if (PermanentInfoSP.baseUrl.getValue() != null && PermanentInfoSP.baseUrl.getValue().equals(Config.Http.URL_PRE)) {
            mIvYundaiLogo.setVisibility(View.INVISIBLE);
        } else {
            mIvYundaiLogo.setVisibility(View.VISIBLE);
        }
        // Each label's layout text is passed through ServiceUtil.replaceSensitiveWords, with the
        // activity as context, and written back in place.
        mTvApplyAmountKey.setText(ServiceUtil.replaceSensitiveWords(mSource, mTvApplyAmountKey.getText().toString()));
        mTvApplyPeriodsKey.setText(ServiceUtil.replaceSensitiveWords(mSource, mTvApplyPeriodsKey.getText().toString()));
        mTvLoanUseKey.setText(ServiceUtil.replaceSensitiveWords(mSource, mTvLoanUseKey.getText().toString()));
    }

    @Override
    protected void initEvents() {
        // Details are loaded once per screen start. The result arrives in onLoanDetailSuccess or
        // onLoanDetailFailure.
        refresh();
    }

    private void refresh() {
        showLoading();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loanNo", mLoanNo);
        mPresenter.getLoanDetails(paramMap);
    }

    /**
     * Called from outside this class to record the chosen term. periodsBean must not be null,
     * because its displayName is read at once.
     */
    public void setPeriodsBean(AllEnumBean.DataBean.PeriodsBean periodsBean) {
        mPeriodsBean = periodsBean;
        mTvApplyPeriods.setText(mPeriodsBean.displayName);
    }

    /**
     * RxBus subscriber. A null event is ignored, only code "33" finishes the screen, and any other
     * code does nothing.
     */
    @Subscribe
    public void onFaceRecognitionCallBack(RxEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case "33":
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_apply_periods:
                // The dialog receives the term TextView itself, so it can write the chosen term
                // there. No reference to the dialog is kept.
                new PeriodsDialog(mSource, mTvApplyPeriods);
                break;
            case R.id.tv_sure_apply:
                String strApplyAmount = mEtApplyAmount.getText().toString().trim();
                String strApplyPeriods;
                // If no bean has been chosen, the submitted term is the text in mTvApplyPeriods,
                // which onLoanDetailSuccess may have prefilled with applyTerm.
                if (mPeriodsBean != null) {
                    strApplyPeriods = mPeriodsBean.value;
                } else {
                    strApplyPeriods = mTvApplyPeriods.getText().toString().trim();
                }
                // The amount is checked first, then the term. Either one being empty shows a toast
                // and returns before any request. The amount is only checked for emptiness and is
                // sent as a string.
                if (TextUtils.isEmpty(strApplyAmount)) {
                    Toasty.info(getContext(), getResource().getString(R.string.input_apply_amount));
                    return;
                }

                if (TextUtils.isEmpty(strApplyPeriods)) {
                    Toasty.info(getContext(), getResource().getString(R.string.input_apply_periods));
                    return;
                }
                // Hidden again by onApplySuccess or onApplyFailure.
                showLoading();
                mPresenter.applyConfirm(mLoanNo, strApplyAmount, strApplyPeriods);
                break;
        }
    }

    @Override
    public void onLoanDetailSuccess(LoanOrderBean data) {
        hideLoading();
        // When data.data is null, the fields keep whatever they showed before.
        if (data.data != null) {
            mTvCustomerName.setText(data.data.memberName);
            String idNum = data.data.certNo;
            // IDs longer than 8 characters lose their middle: for example, "123456789012" has
            // substring(4, 8) equal to "5678" and becomes "1234***********9012". The mask always
            // has 11 asterisks, whatever the middle's length. IDs that are empty or 8 characters
            // or shorter are shown as they are.
            if (!TextUtils.isEmpty(idNum) && idNum.length() > 8) {
                int len = idNum.length();
                String format = idNum.replace(idNum.substring(4, len - 4), "***********");
                mTvIdNum.setText(format);
            } else {
                mTvIdNum.setText(idNum);
            }
            // The amount and term are prefilled from the server, and the user may still edit the
            // amount before submitting.
            mEtApplyAmount.setText(data.data.applyAmt);
            mTvApplyPeriods.setText(data.data.applyTerm);
        }
    }

    @Override
    public void onLoanDetailFailure(String msg) {
        hideLoading();
        Toasty.info(getContext(), msg);
    }

    @Override
    public void onApplySuccess(StringBean data) {
        hideLoading();
        // The loan number is forwarded from the intent that launched this screen, and only when
        // that extra exists. This screen stays on the back stack.
        Intent intent = new Intent(getContext(), CreditAuthActivity.class);
        if (getIntent() != null && getIntent().hasExtra("loanNo")) {
            intent.putExtra("loanNo", getIntent().getStringExtra("loanNo"));
        }
        startActivity(intent);
    }

    @Override
    public void onApplyFailure(String msg) {
        hideLoading();
        Toasty.info(getContext(), msg);
    }
}
