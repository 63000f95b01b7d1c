/*
 * Sends the SMS code for the phone-entry screen. The phone from the view is checked, then a
 * request with mobile, action type, code "3" and check false is sent. The view is told of success,
 * or gets the server message as an error hint.
 */
package com.garmelor.customer.login.phoneInput;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class PhoneInputPresenter extends BasePresenter<PhoneInputView> {
    public PhoneInputPresenter(PhoneInputView view) {
        super(view);
    }

    public void sendCode(String phone, String type){
        // This checks the view's phone rather than the argument; PhoneInputSection passes the same
        // text for both. On an invalid phone nothing is sent, and setErrorHint also clears the
        // loading indicator.
        if( !TextUtil.isPhone(mView.getInputPhone())){
            mView.setErrorHint("请输入正确的手机号");
            return;
        }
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
}
