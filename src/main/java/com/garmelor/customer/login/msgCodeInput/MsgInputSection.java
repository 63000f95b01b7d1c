/*
 * Drives the SMS-code screen: it shows the target phone, runs a 60-second resend countdown, and on
 * Next sends the 6-character code through MsgInputPresenter according to the action. The presenter
 * replies through the MsgInputView methods, or through callbacks for the phone change and the
 * member info. After a login, the user goes into ACache as "user_info", the push alias and the
 * MemberInfoSP token, user number and oss message are set, and RxBus events are posted. Then
 * "member_info" is refreshed before the screen closes. The password path opens ChangePsdActivity
 * with the phone, code and action and closes this screen.
 */
package com.garmelor.customer.login.msgCodeInput;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.DateUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.login.changePsd.ChangePsdActivity;
import com.garmelor.customer.model.FinishEvent;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.view.ValidationCodeInputEdt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Screen for entering the SMS code. Action "0003" logs in directly, "0002" changes the phone of
 * the logged-in user, and any other action checks the code and then opens the password screen.
 */
public class MsgInputSection extends BaseSection<MsgInputPresenter> implements MsgInputView, View.OnClickListener {
    /**
     * txtCountDown also serves as the resend button and is disabled while the countdown runs.
     */
    private TextView txtSendPhone, txtCountDown;
    private ValidationCodeInputEdt editMsgCode;
    private Button btnNext;

    /**
     * The phone and action come from MsgInputActivity's extras and never change; getInputPhone
     * returns phoneNum.
     */
    private String phoneNum;

    private String actionType;

    public MsgInputSection(Object ctx, String phone, String actionType) {
        super(ctx);
        phoneNum = phone;
        this.actionType = actionType;
    }

    @Override
    protected void initEvents() {
        // Both clicks go to onClick, which tells them apart by view identity.
        btnNext.setOnClickListener(this);
        txtCountDown.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        txtSendPhone = findView(R.id.txt_sendPhone);
        txtCountDown = findView(R.id.txt_countDown);
        editMsgCode = findView(R.id.edit_msgCode);
        btnNext = findView(R.id.btn_next);
        txtSendPhone.setText("验证码已发送至" + phoneNum);
        // The code was already sent by the phone screen before this one opened, so the resend
        // countdown starts right away; the change-phone screen ("0002") sends none, so it is sent
        // here.
        if ("0002".equals(actionType)) {
            // Its sendCodeSuccess reply starts the countdown, just as the else branch does at
            // once.
            mPresenter.sendCode(phoneNum, actionType);
        } else {
            sendCodeSuccess();
        }
    }

    @Override
    public MsgInputPresenter onCreatePresenter() {
        return new MsgInputPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // A disabled view gets no clicks, so a resend is possible only after onComplete re-enables
        // the label.
        if( v == txtCountDown){
            mPresenter.sendCode(getInputPhone(),actionType);
        }else if(v == btnNext){
            String inputCode = getInputCode();
            // For example, "12345" has length 5 and gets the incomplete-code warning. Nothing
            // reaches the presenter until the length is exactly 6.
            if (TextUtils.isEmpty(inputCode)){
                Toasty.warning(getContext(), "请输入验证码");
            }else if (inputCode.length() != 6){
                Toasty.warning(getContext(), "请输入完整的验证码");
            }else{
                if( "0003".equals(actionType) ){
                    mPresenter.msgLogin(getInputPhone(),inputCode);
                }else if ("0002".equals(actionType)){
                    changeMobile(inputCode);
                }else{
                    mPresenter.checkCode(getInputPhone(),actionType, inputCode);
                }
            }
        }
    }

    @Override
    public String getInputPhone() {
        return phoneNum;
    }

    @Override
    public void setErrorHint(String msg) {
        // This only shows a toast; the screen stays open so the user can retry.
        Toasty.info(getContext(), msg);
    }

    @Override
    public void sendCodeSuccess() {
        // Every successful send, first or resend, starts a new countdown.
        countDown();
    }

    @Override
    public void checkCodeSuccess() {
        // The intent is built before finish, so getInputCode still reads the text in the editor.
        goSetPsdActivity();
        finish();
    }

    @Override
    public String getInputCode() {
        return editMsgCode.getEdText();
    }

    @Override
    public void msgLoginSuccess(UserInfoBean userBean) {
        RxBus.get().post(new FinishEvent());
        RxBus.get().post(userBean);

        // The cache is held in a final local because the member-info callback below also writes
        // "member_info" into it.
        final ACache cache = ACache.get(getContext());
        cache.put("user_info", userBean.data);

        // The alias sequence number is the current Unix timestamp cast to int, and the alias
        // itself comes from the login data.
        JPushInterface.setAlias(getContext(),
                (int) DateUtil.dateToUnixTimestamp(),
                userBean.data.alias
        );
        // Token, user number and oss message go into MemberInfoSP right after the cache write, so
        // both stores hold the same login.
        MemberInfoSP.token.setValue(userBean.data.getToken());
        MemberInfoSP.userNo.setValue(userBean.data.getUserNo());
        MemberInfoSP.ossMessage.setValue(userBean.data.getOssMessage());

        RxBus.get().post(userBean);
        // A "refresh" RxEvent carrying an RxCategoryModel built from null tells listeners to
        // reload.
        RxCategoryModel serviceEvent = new RxCategoryModel(null);
        RxBus.get().post(new RxEvent("refresh", serviceEvent));

        // The screen closes only when the member-info call returns. On failure, "member_info" is
        // left unchanged and nothing more is posted.
        mPresenter.getMemberInfo(new ICallBack<MemberInfoBean>() {
            @Override
            public void onSuccess(MemberInfoBean memberBean) {
                cache.put("member_info", memberBean);
                RxBus.get().post(memberBean);
                finish();
            }

            @Override
            public void onFail(String msg) {
                finish();
            }
        });
    }

    /**
     * The new phone of the change-phone screen; the member info is fetched again for the cache.
     */
    private void changeMobile(String inputCode){
        // On failure the server message is shown and the screen stays open for another attempt.
        mPresenter.changeMobile(getInputPhone(), inputCode, new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean data) {
                Toasty.success(getContext(), data.message);
                // After a successful change the member info is fetched again, so that ACache and
                // RxBus listeners get fresh data. The screen closes whether or not that fetch
                // succeeds.
                mPresenter.getMemberInfo(new ICallBack<MemberInfoBean>() {
                    @Override
                    public void onSuccess(MemberInfoBean memberBean) {
                        ACache.get(getContext()).put("member_info", memberBean);
                        RxBus.get().post(memberBean);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                setErrorHint(msg);
            }
        });
    }

    private void goSetPsdActivity(){
        // The extras use the same keys MsgInputActivity reads, plus "inputMsgCode" for the code
        // that was just checked.
        Intent intent = new Intent(getContext(), ChangePsdActivity.class);
        intent.putExtra("inputPhone", getInputPhone());
        intent.putExtra("inputMsgCode", getInputCode());
        intent.putExtra("inputPhoneAction", actionType);
        startActivity(intent);
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // The label is disabled first, so no resend click gets in during the 60 ticks.
        txtCountDown.setEnabled(false);
        // interval emits 0, 1, 2, … one second apart on a new thread, and map turns them into 60,
        // 59, …. take(60) stops after the value 1, and then onComplete runs on the main thread.
        // The first tick arrives after one second, so the label keeps its old text until then.
        Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return 60-aLong;
                    }
                })
                .take(60)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // 60 59 58 ... 1
                        txtCountDown.setText(aLong + "s后重发");
                        // The grey color is set again on every tick; only onComplete restores the
                        // other color.
                        txtCountDown.setTextColor(getContext().getResources().getColor(R.color.color_BFBFBF));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 重发
                        txtCountDown.setTextColor(getContext().getResources().getColor(R.color.color_ffc939));
                        txtCountDown.setText("重新获取验证码");
                        txtCountDown.setEnabled(true);
                    }
                });
    }
}
