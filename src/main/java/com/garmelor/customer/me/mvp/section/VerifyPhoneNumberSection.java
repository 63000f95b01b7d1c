/*
 * Runs the verification step of binding a bank card. It reads the holder, card and validity fields
 * from the fragment arguments and requests a verification code at once through preBindingBankCard.
 * On success it starts a 60-second resend countdown. Submitting the entered code calls
 * bindingBankCard with the same fields plus the code. On success it either returns RESULT_OK or
 * opens the confirmation screen, then posts RxBus event "33" and finishes. Both requests show
 * loading, and each success or failure callback hides it.
 */
package com.garmelor.customer.me.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.VerifyPhoneNumberPresenter;
import com.garmelor.customer.me.mvp.ui.ApplyConfirmationActivity;
import com.garmelor.customer.me.mvp.view.VerifyPhoneNumberFragment;
import com.garmelor.customer.me.mvp.view.VerifyPhoneNumberView;
import com.garmelor.customer.model.BankCardBinBean;
import com.garmelor.customer.model.BankCardBindingBean;
import com.garmelor.customer.model.PreBindingBankCardBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 验证手机号码
 */
public class VerifyPhoneNumberSection extends BaseSection<VerifyPhoneNumberPresenter>
        implements View.OnClickListener , VerifyPhoneNumberView{

    private VerifyPhoneNumberFragment mSource;

    private TextView mTvAcceptVerificationCode;
    private EditText mEtVerificationCode;
    private TextView mTvResendCountdown;
    private TextView mTvResend;
    private TextView mTvVerifPhoneNumberNext;
    /**
     * The empty defaults remain for any key the arguments lack.
     */
    private String mStrName = "";
    private String mStrCertNo = "";
    private String mStrPhoneNumber = "";
    private String mValidDate = "";
    private String mValidNo = "";
    private TextView mTvVerificationCode;

    /**
     * Filled from "bank_info", and both sendCode and bindBankCard read its fields, so the
     * arguments must carry it.
     */
    private BankCardBinBean.DataBean mCardBinBean;


    public VerifyPhoneNumberSection(Object source) {
        super(source);

        mSource = (VerifyPhoneNumberFragment) source;
    }

    @Override
    public VerifyPhoneNumberPresenter onCreatePresenter() {
        return new VerifyPhoneNumberPresenter(this);
    }

    @Override
    protected void initViews() {
        //获取传进来的参数
        Bundle bundle = mSource.getArguments();
        // Each field is overwritten only when its key is present, so absent keys keep the
        // defaults.
        if (bundle != null){
            if (bundle.containsKey("memberName"))
               mStrName = bundle.getString("memberName");
            if (bundle.containsKey("certNo"))
                mStrCertNo = bundle.getString("certNo");
            if (bundle.containsKey("mobile"))
                mStrPhoneNumber = bundle.getString("mobile");
            if (bundle.containsKey("bank_info"))
                mCardBinBean = (BankCardBinBean.DataBean) bundle.getSerializable("bank_info");

            if (bundle.containsKey("validDate"))
                mValidDate = bundle.getString("validDate");

            if (bundle.containsKey("validNo"))
                mValidNo = bundle.getString("validNo");
        }

        // The views are looked up before sendCode runs, because its callbacks start the countdown
        // on these views.
        mTvAcceptVerificationCode = findView(R.id.tv_accept_verification_code);
        mEtVerificationCode    = findView(R.id.et_verification_code);
        mTvResendCountdown     = findView(R.id.tv_resend_countdown);
        mTvResend              = findView(R.id.tv_resend);
        mTvVerifPhoneNumberNext   = findView(R.id.tv_verif_phone_number_next);

        //设置提示内容
        String strHint = mSource.getString(R.string.accept_verification_code,mStrPhoneNumber);
        mTvAcceptVerificationCode.setText(strHint);

        //发送验证码
        sendCode();
    }

    @Override
    protected void initEvents() {
        // The resend link is hidden during the countdown, so it can be tapped only after the
        // countdown completes or before one starts.
        mTvResend.setOnClickListener(this);
        mTvVerifPhoneNumberNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.tv_resend) {
            //重新发送验证码
            sendCode();

        } else if (viewId == R.id.tv_verif_phone_number_next) {
            //进行下一步
            bindBankCard();
        }
    }

    /**
     * 重新发送验证码
     */
    private void sendCode() {
        showLoading();
        mPresenter.preBindingBankCard(mStrName,mStrCertNo,mCardBinBean.bankCardNo,
                mCardBinBean.payCode,mCardBinBean.bankDescription,mStrPhoneNumber,
                mCardBinBean.cardType,mValidDate,mValidNo);
    }

    /**
     * 进行下一步
     */
    private void bindBankCard() {

        final String strVerifyCode = mEtVerificationCode.getText().toString().trim();
        // A code that is empty after trimming is rejected with a toast. The isAdded check guards
        // getString, which needs an attached fragment.
        if (TextUtils.isEmpty(strVerifyCode)){
            if (mSource.isAdded()){
                Toasty.error(mSource.getContext(), mSource.getString(R.string.verify_code_cannot_empty));
            }
            return;
        }
        showLoading();
        mPresenter.bindingBankCard(mStrName, mStrCertNo, mCardBinBean.bankCardNo,
                mCardBinBean.payCode,mCardBinBean.bankDescription, mStrPhoneNumber,
                mCardBinBean.cardType, mValidDate, mValidNo, strVerifyCode);
    }

    @Override
    public void onPreBindingSuccess(PreBindingBankCardBean cardBean) {

        hideLoading();
        // The countdown starts only after the code request succeeds, and a failure only shows the
        // error.
        countDown();
    }

    @Override
    public void onPreBindingFailure(String errorMsg) {
        hideLoading();
        Toasty.error(getContext(), errorMsg);
    }

    @Override
    public void onBindingSuccess(BankCardBindingBean bean) {
        hideLoading();
        //判断是否从银行卡列表进入
        Bundle bundle = mSource.getArguments();
        // When opened from the bank card list, the step returns RESULT_OK to the caller. Otherwise
        // it opens the confirmation screen and forwards loanNo when present.
        if (bundle.containsKey("isFromBankList") && bundle.getBoolean("isFromBankList")){
            //从银行卡列表进入时返回结果
            setResult(Activity.RESULT_OK);

        }else {
            //否则跳转到申请确认页
            Intent intent = new Intent(getContext(),ApplyConfirmationActivity.class);
            if (bundle != null && bundle.containsKey("loanNo")){
                intent.putExtra("loanNo",bundle.getString("loanNo"));
            }
            startActivity(intent);
        }

        // Event "33" is posted on both paths, just before the screen closes.
        RxBus.get().post(new RxEvent<>("33"));
        finish();
    }

    @Override
    public void onBindingFailure(String errMsg) {
        hideLoading();
        Toasty.error(getContext(), errMsg);
    }

    /**
     * 倒计时
     */
    private void countDown() {

        mTvResendCountdown.setVisibility(View.VISIBLE);
        mTvResend.setVisibility(View.GONE);
        if (mSource.isAdded()){
            // 60 is set at once because interval emits its first tick only after one second.
            mTvResendCountdown.setText(60+mSource.getString(R.string.resend_after_x_seconds));
        }

        // interval emits 0, 1, 2, … each second, map turns them into 60, 59, 58, …, and take(60)
        // stops after the value 1. So 60 stays visible for about two seconds, and completion comes
        // roughly 60 seconds after the start.
        Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                })
                .take(60)
                .subscribeOn(Schedulers.newThread())
                .compose(mSource.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        String strTime = String.valueOf(aLong);
                        // The isAdded check skips ticks while the fragment is detached, since
                        // getString needs an attached fragment.
                        if (mSource.isAdded()){
                            mTvResendCountdown.setText(strTime+mSource.getString(R.string.resend_after_x_seconds));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        // Completion switches the countdown text back to the tappable resend link.
                        mTvResendCountdown.setVisibility(View.GONE);
                        mTvResend.setVisibility(View.VISIBLE);
                    }
                });
    }
}
