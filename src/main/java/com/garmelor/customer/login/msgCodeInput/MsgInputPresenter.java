/*
 * Turns input from the SMS-code and login screens into server requests. Each public method checks
 * what it can locally, builds a parameter map and passes the ServiceApi call and a callback to
 * addDisposable. Results come back in one of two ways: through the MsgInputView methods, or, for
 * changePsd, changeMobile and getMemberInfo, through a callback the caller supplies. SMS login,
 * password login and registration share loginCallBack, so all three end in msgLoginSuccess. Every
 * map except those of login and getMemberInfo carries a fixed "code" of "3".
 */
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

public class MsgInputPresenter extends BasePresenter<MsgInputView> {
    public MsgInputPresenter(MsgInputView view) {
        super(view);
    }

    public void sendCode(String phone, String type){
        // This checks the phone the view returns, not the phone argument; MsgInputSection returns
        // the same phoneNum for both. An invalid phone sends nothing.
        if( !TextUtil.isPhone(mView.getInputPhone())){
            mView.setErrorHint("请输入正确的手机号");
            return;
        }
        // The map holds mobile, the action type, code "3" and check false. On success the view
        // restarts its resend countdown; on failure the server message becomes the error hint.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);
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

    public void checkCode(String phone, String type, String msgCode){
        // Only emptiness is checked here, because MsgInputSection already rejects any code whose
        // length is not 6 before calling.
        if (TextUtils.isEmpty(msgCode)) {
            mView.setErrorHint("请输入验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);
        params.put("code","3");
        params.put("captcha", msgCode);
        // The code travels as "captcha". On success the view moves on to the password screen.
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

    public void msgLogin(String phone, String msgCode){
        if (TextUtils.isEmpty(msgCode)) {
            mView.setErrorHint("请输入验证码");
            return;
        }

        // Unlike checkCode, no "type" is sent. The reply is a UserInfoBean, which loginCallBack
        // hands to the view.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code","3");
        params.put("captcha", msgCode);
        addDisposable(RetrofitUtil.create(ServiceApi.class).msgLogin(params) , loginCallBack());
    }

    /**
     * Password login (LoginSection); a login is kept as after msgLogin.
     */
    public void login(String phone, String psd){
        // Here the phone argument itself is validated. The password is sent as given, even if it
        // is empty.
        if( !TextUtil.isPhone(phone)){
            mView.setErrorHint("请输入正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", psd);
        addDisposable(RetrofitUtil.create(ServiceApi.class).login(params), loginCallBack());
    }

    /**
     * Registration with the checked code and the new password (ChangePsdSection); the new account
     * is logged in as after msgLogin.
     */
    public void register(String phone, String msgCode, String psd){
        // Nothing is validated locally. The map comes from psdParams, the same builder changePsd
        // uses.
        addDisposable(RetrofitUtil.create(ServiceApi.class).register(psdParams(phone, msgCode, psd)),
                loginCallBack());
    }

    /**
     * The account of an SMS login, a password login or a registration is kept by the view.
     */
    private ICallBack<UserInfoBean> loginCallBack(){
        // A new callback is created on each call. Success goes to msgLoginSuccess with the user
        // data, and failure goes to setErrorHint.
        return new ICallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mView.msgLoginSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                mView.setErrorHint(msg);
            }
        };
    }

    /**
     * A new password with the checked code (ChangePsdSection).
     */
    public void changePsd(String phone, String msgCode, String psd, ICallBack<StringBean> back){
        // The caller's callback gets both outcomes directly, so MsgInputView is not involved and
        // failures are not turned into error hints here.
        addDisposable(RetrofitUtil.create(ServiceApi.class).changePsd(psdParams(phone, msgCode, psd)), back);
    }

    /**
     * The phone, the code it got (checked before) and the new password.
     */
    private Map<String, Object> psdParams(String phone, String msgCode, String psd){
        // Apart from the password, the keys match msgLogin's: mobile, code "3", and the code as
        // "captcha".
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code","3");
        params.put("captcha", msgCode);
        params.put("password", psd);
        return params;
    }

    /**
     * The logged-in user's new phone, with the code sent to it (action "0002").
     */
    public void changeMobile(String phone, String msgCode, ICallBack<StringBean> back){
        // No local validation is done; the section sends only codes of length 6. Every value is a
        // String, so the map is typed String to String.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code","3");
        params.put("captcha", msgCode);
        addDisposable(RetrofitUtil.create(ServiceApi.class).changeMobile(params), back);
    }

    public void getMemberInfo(ICallBack<MemberInfoBean> back){
        // The body map is empty. MsgInputSection calls this after a login or a phone change to
        // refresh its cached member info.
        Map<String, String> body = new HashMap<>();
        addDisposable(RetrofitUtil.create(ServiceApi.class).memberInfo(body), back);
    }
}
