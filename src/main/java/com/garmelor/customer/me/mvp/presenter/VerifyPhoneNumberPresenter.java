/*
 * Presenter that binds a bank card in two server calls. banksBankPrepare takes the holder's
 * details and the card details, then banksBankBind takes the same nine fields plus a captcha. Each
 * call builds a string map keyed by the server's field names, hands the request to addDisposable
 * and reports the parsed bean or the failure message to its own pair of VerifyPhoneNumberView
 * methods. The presenter keeps no state between the two calls, so the caller supplies the card
 * details again for the bind step.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.VerifyPhoneNumberView;
import com.garmelor.customer.model.BankCardBindingBean;
import com.garmelor.customer.model.PreBindingBankCardBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 验证手机号的控制器类
 */
public class VerifyPhoneNumberPresenter extends BasePresenter<VerifyPhoneNumberView> {

    public VerifyPhoneNumberPresenter(VerifyPhoneNumberView view) {
        super(view);
    }

    /**
     * Keys are the server's parameter names. A null argument is still put, because HashMap accepts
     * null values, so no key is skipped here.
     */
    public void preBindingBankCard(String memberName, String certNo, String acctNo, String payCode,
                                   String bankDescription, String mobile, String bankCardType, String validDate,
                                   String validNo) {
        Map<String, String> params = new HashMap<>();
        params.put("memberName", memberName);
        params.put("certNo", certNo);
        params.put("acctNo", acctNo);
        params.put("payCode", payCode);
        params.put("bankDescription", bankDescription);
        params.put("mobile", mobile);
        params.put("bankCardType", bankCardType);
        params.put("validDate", validDate);
        params.put("validNo", validNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).banksBankPrepare(params), new ICallBack<PreBindingBankCardBean>() {
            @Override
            public void onSuccess(PreBindingBankCardBean response) {
                mView.onPreBindingSuccess(response);
            }

            @Override
            public void onFail(String failMessage) {
                mView.onPreBindingFailure(failMessage);
            }
        });
    }

    /**
     * Builds the same map as preBindingBankCard and adds captcha. Nothing from the prepare
     * response is read here, so any value the bind step needs from it has to arrive through these
     * arguments.
     */
    public void bindingBankCard(String memberName, String certNo, String acctNo, String payCode,
                                String bankDescription, String mobile, String bankCardType, String validDate,
                                String validNo, String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("memberName", memberName);
        params.put("certNo", certNo);
        params.put("acctNo", acctNo);
        params.put("payCode", payCode);
        params.put("bankDescription", bankDescription);
        params.put("mobile", mobile);
        params.put("bankCardType", bankCardType);
        params.put("validDate", validDate);
        params.put("validNo", validNo);
        params.put("captcha", captcha);
        addDisposable(RetrofitUtil.create(ServiceApi.class).banksBankBind(params), new ICallBack<BankCardBindingBean>() {
            @Override
            public void onSuccess(BankCardBindingBean response) {
                mView.onBindingSuccess(response);
            }

            @Override
            public void onFail(String failMessage) {
                mView.onBindingFailure(failMessage);
            }
        });
    }
}
