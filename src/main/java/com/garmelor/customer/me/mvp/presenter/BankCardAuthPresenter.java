/*
 * Presenter that looks up bank card BIN data for an account number entered on BankCardAuthView. It
 * forwards either the BankCardBinBean or the error text to the view.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.BankCardAuthView;
import com.garmelor.customer.model.BankCardBinBean;

import java.util.HashMap;
import java.util.Map;

public class BankCardAuthPresenter extends BasePresenter<BankCardAuthView> {
    public BankCardAuthPresenter(BankCardAuthView iView) {
        super(iView);
    }

    /**
     * Sends acctNo as given under the key acctNo; any formatting, such as removing spaces, is left
     * to the caller.
     */
    public void checkBankCard(String acctNo) {

        Map<String, String> map = new HashMap<>();
        map.put("acctNo",acctNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).banksBankCardBin(map), new ICallBack<BankCardBinBean>() {
            @Override
            public void onSuccess(BankCardBinBean jsonBeans) {
                mView.onSuccess(jsonBeans );
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        });
    }


}
