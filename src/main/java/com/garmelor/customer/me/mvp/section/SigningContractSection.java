/*
 * Drives a contract-signing screen. It reads a ContractSigningBean from the launching intent,
 * shows the financing amount, and turns two ranges of the protocol text into links that open the
 * contract and agreement documents. The confirm button starts disabled and is enabled only while
 * the check image is selected. A confirm click sends the loan number to presenter.confirmSigning
 * only after both documents have been opened; otherwise it shows a reminder dialog. onSuccess and
 * onFailure receive the presenter's result, and success posts an RxBus event and closes the
 * screen.
 */
package com.garmelor.customer.me.mvp.section;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.SigningContractPresenter;
import com.garmelor.customer.me.mvp.view.SigningContractView;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.util.PageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SigningContractSection extends BaseSection<SigningContractPresenter> implements SigningContractView {

    private TextView mTvTotalLoan;
    private ImageView mIvCheck;
    private TextView mTvProtocol;
    private TextView mTvConfirmSigning;
    private ContractSigningBean mContractBean;
    /**
     * Filled from the contract list entry with seq "1". It stays empty if no such entry exists,
     * and then the viewer opens with no document parameter.
     */
    private String mContractUrl = "";
    private String mProtocoltUrl = "";
    /**
     * Set only when the matching link is tapped. Both flags must be true before a confirm click
     * signs.
     */
    private boolean isContractRead = false;
    private boolean isProtocoltRead = false;

    public SigningContractSection(Object source) {
        super(source);
    }

    @Override
    public SigningContractPresenter onCreatePresenter() {
        return new SigningContractPresenter(this);
    }

    @Override
    protected void initViews() {
        // initEvents reads this bean and the views, so initViews must run first.
        mContractBean = (ContractSigningBean) getIntent().getSerializableExtra("contractSigningData");
        mTvTotalLoan = (TextView) findView(R.id.tv_total_loan);
        mIvCheck = (ImageView) findView(R.id.iv_check);
        mTvProtocol = (TextView) findView(R.id.tv_protocol);
        mTvConfirmSigning = (TextView) findView(R.id.tv_confirm_signing);
    }

    @Override
    protected void initEvents() {
        if(null != mContractBean && null != mContractBean.data){
            //合同金额
            mTvTotalLoan.setText(mContractBean.data.financingAmt);
            if(null != mContractBean.data.contractList && mContractBean.data.contractList.size() > 0){
                // Entries with seq values other than "1" and "2" are ignored. If a seq repeats,
                // the last entry wins.
                for (ContractSigningBean.DataBean.ContractListBean contractListBean : mContractBean.data.contractList) {
                    switch (contractListBean.seq) {
                        case "1":
                            mContractUrl = contractListBean.url;
                            break;
                        case "2":
                            mProtocoltUrl = contractListBean.url;
                            break;
                    }
                }

            }
        }


        mTvConfirmSigning.setEnabled(false);
        //合同总金额
        if(null != mContractBean && null != mContractBean.data){
            // Sets the amount's string form again, replacing the text set above.
            mTvTotalLoan.setText("" + mContractBean.data.financingAmt);
        }
        //协议设置点击
        SpannableString spannableString = new SpannableString(mTvProtocol.getText());
        ClickableSpan clickableSpanMonetccs = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_theme));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                PageUtil.toNewsDetailActivity(getContext(), getContext().getResources().getString(R.string.yundai), "file:///android_asset/pdf/pdf.html?" + mContractUrl, "");
                isContractRead = true;
            }
        };
        // The offsets are character positions in the current protocol text, so that text must be
        // at least 29 characters long. Changing the string changes which characters are clickable.
        spannableString.setSpan(clickableSpanMonetccs,10, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanBCard = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_theme));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                PageUtil.toNewsDetailActivity(getContext(), getContext().getResources().getString(R.string.yundai), "file:///android_asset/pdf/pdf.html?" + mProtocoltUrl,
                        "");
                isProtocoltRead = true;
            }
        };
        spannableString.setSpan(clickableSpanBCard, 21, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置高亮色
        mTvProtocol.setHighlightColor(Color.WHITE);
        //使得设置的点击监听有效
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocol.setText(spannableString);

        // debounce emits a tap only after the debounce interval passes with no further tap, so a
        // rapid series of taps triggers one action.
        addDisposable(RxView.clicks(mTvConfirmSigning).debounce(Config.Debounce.During, Config.Debounce.Unit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(isContractRead && isProtocoltRead){
                    showLoading();
                    // If the bean or its data is missing, showLoading has still run but no request
                    // is sent, so neither onSuccess nor onFailure hides the loading.
                    if(null != mContractBean && null != mContractBean.data)
                        mPresenter.confirmSigning(mContractBean.data.loanNo);
                }else{
                    mPresenter.showTipDialog(getContext(),getContext().getResources().getString(R.string.read_contract_tip_title),getContext().getResources().getString(R.string.read_contract_tip));
                }
            }
        }));

        addDisposable(RxView.clicks(mIvCheck).debounce(Config.Debounce.During, Config.Debounce.Unit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The selected state serves as the checkbox value. The confirm button follows it
                // on every toggle.
                mIvCheck.setSelected(!mIvCheck.isSelected());
                //如果勾选了，就开启签订按钮
                mTvConfirmSigning.setEnabled(mIvCheck.isSelected());
            }
        }));
    }

    @Override
    public void onSuccess(StringBean data) {
        hideLoading();
        Toasty.success(getContext(), data.message);
        // Posts a bare RxEvent with code "36" and then closes the screen.
        RxBus.get().post(new RxEvent("36"));
        finish();
    }

    @Override
    public void onFailure(String message) {
        hideLoading();
        Toasty.error(getContext(), message);
    }
}
