/*
 * Shows a bottom-anchored dialog for entering a verification code as soon as an instance is
 * constructed. The constructor runs initDialog, which builds the window and calls initView;
 * initView wires the two buttons and starts countDown. Submitting passes the trimmed input to the
 * hosting activity through CallBack.onCallBack, and resending calls CallBack.reSendCode. Both
 * actions then dismiss the dialog. The resend button stays hidden behind a 60-second countdown
 * label until the timer completes.
 */
package com.garmelor.customer.view;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmelor.customer.R;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 验证码对话框
 */

public class VerificationCodeDialog {
    private Dialog mDdialog;
    private RxAppCompatActivity mContext;
    private EditText mEtVerificationCode;
    private TextView mTvResendCountdown;
    private TextView mTvResend;
    private TextView mTvVerifCodeSubmit;
    private CallBack mCallBack;


    public VerificationCodeDialog(RxAppCompatActivity context) {
        this.mContext = context;
        // The hosting activity must implement CallBack, or this cast throws ClassCastException
        // during construction.
        this.mCallBack = (CallBack) context;
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        mDdialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_verification_code, null);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        mDdialog.getWindow().setGravity(Gravity.BOTTOM);
        int width = d.getWidth();
        int height = d.getHeight()/2;
        // The content takes the full display width, and its height wraps the inflated layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDdialog.setContentView(rootView, params);
        initView(rootView);
        // Shown from inside the constructor, so creating an instance is enough to display it.
        mDdialog.show();
    }

    /**
     * 初始化View
     */
    private void initView(View rootView) {

        mEtVerificationCode = rootView.findViewById(R.id.et_verification_code);
        mTvResendCountdown = rootView.findViewById(R.id.tv_resend_countdown);
        mTvResend = rootView.findViewById(R.id.tv_resend);
        mTvVerifCodeSubmit = rootView.findViewById(R.id.tv_verif_code_submit);
        mTvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.reSendCode();
                mDdialog.dismiss();
            }
        });
        mTvVerifCodeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only surrounding whitespace is trimmed; an empty field still reaches the
                // callback as an empty string.
                mCallBack.onCallBack(mEtVerificationCode.getText().toString().trim());
                mDdialog.dismiss();
            }
        });

        countDown();
    }

    /**
     * 倒计时
     */
    private void countDown() {
        mTvResendCountdown.setVisibility(View.VISIBLE);
        mTvResend.setVisibility(View.GONE);
        // interval emits 0, 1, 2, … starting one second after subscription, and the map turns
        // these into 60, 59, …; take(60) stops after the value 1. The label therefore reads 60
        // after the first second and 1 after the sixtieth, and then onComplete runs.
        Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                })
                .take(60)
                .subscribeOn(Schedulers.newThread())
                .compose(mContext.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        String second = String.valueOf(aLong);
                        // Each tick shows the remaining seconds followed by the localized suffix
                        // string.
                        mTvResendCountdown.setText(second + mContext.getString(R.string.resend_after_x_seconds));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Swaps the countdown label for the resend button once all 60 ticks have
                        // arrived.
                        mTvResendCountdown.setVisibility(View.GONE);
                        mTvResend.setVisibility(View.VISIBLE);
                    }
                });

    }


    /**
     * Implemented by the activity passed to the constructor; each method is called before the
     * dialog dismisses itself.
     */
    public interface CallBack {
        void onCallBack(String code);
        void reSendCode();
    }
}
