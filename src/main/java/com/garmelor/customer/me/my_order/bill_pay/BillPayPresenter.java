/*
 * Sends one repayment request to the loansLoanPay endpoint and routes the outcome back to the
 * view: success carries the ActiveRepaymentBean, failure carries only a message.
 */
package com.garmelor.customer.me.my_order.bill_pay;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.ActiveRepaymentBean;

import java.util.HashMap;
import java.util.Map;

public class BillPayPresenter extends BasePresenter<BillPayView> {
    public BillPayPresenter(BillPayView view) {
        super(view);
    }

    /**
     * Builds the request body from six strings keyed by their server parameter names; a null
     * argument is stored as a null map value. The presenter never touches the loading indicator,
     * so the view must clear it in both callbacks.
     */
    public void activeRepayment(String loanNo, String bankDescription, String acctNo, String payCode,
                                String certNo, String periods) {
        Map<String, String> map = new HashMap<>();
        map.put("loanNo", loanNo);
        map.put("bankDescription", bankDescription);
        map.put("acctNo", acctNo);
        map.put("payCode", payCode);
        map.put("certNo", certNo);
        map.put("periods", periods);
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanPay(map),
                new ICallBack<ActiveRepaymentBean>() {
                    @Override
                    public void onSuccess(ActiveRepaymentBean response) {
                        mView.onPaySuccess(response);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.onPayFailure(msg);
                    }
                });
    }
}
