package com.garmelor.customer.login.msgCodeInput;

import android.text.TextUtils;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the code entry screen. Every request is registered with addDisposable, and a
 * failure message is sent to the view as a hint.
 */
public class MsgInputPresenter extends BasePresenter<MsgInputView> {
    public MsgInputPresenter(MsgInputView view) {
        super(view);
    }

    public void sendCode(String phone, String type){
        // The check reads the phone from the view, not from the argument. Both come from the same
        // phoneNum, so they match here.
        if( !TextUtil.isPhone(mView.getInputPhone())){
            mView.setErrorHint("请输入正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);
        // The code value "3" is sent the same way by sendCode, checkCode and msgLogin.
        params.put("code", "3");
        params.put("check", false);
        addDisposable(RetrofitUtil.create(ServiceApi.class).sendCode(params) , new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean data) {
                mView.sendCodeSuccess();
            }

            @Override
            public void onFail(String msg) {
                mView.setErrorHint(msg);
            }
        });
    }

    /**
     * Checks the code for flows other than login. On success the view moves on to
     * ChangePsdActivity, passing along the code.
     */
    public void checkCode(String phone, String type, String msgCode){
        if (TextUtils.isEmpty(msgCode)) {
            mView.setErrorHint("请输入验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);
        params.put("code","3");
        params.put("captcha", msgCode);
        addDisposable(RetrofitUtil.create(ServiceApi.class).checkCode(params) , new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean data) {
                mView.checkCodeSuccess();
            }

            @Override
            public void onFail(String msg) {
                mView.setErrorHint(msg);
            }
        });
    }

    /**
     * Login with only the SMS code. There is no type parameter, unlike checkCode.
     */
    public void msgLogin(String phone, String msgCode){
        if (TextUtils.isEmpty(msgCode)) {
            mView.setErrorHint("请输入验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code","3");
        params.put("captcha", msgCode);
        addDisposable(RetrofitUtil.create(ServiceApi.class).msgLogin(params) , new ICallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mView.msgLoginSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                mView.setErrorHint(msg);
            }
        });
    }

    /**
     * Sends an empty body. The caller's callback gets both the success and the failure, so it
     * decides when the screen closes.
     */
    public void getMemberInfo(ICallBack<MemberInfoBean> back){
        Map<String, String> body = new HashMap<>();
        addDisposable(RetrofitUtil.create(ServiceApi.class).memberInfo(body), back);
    }
}
