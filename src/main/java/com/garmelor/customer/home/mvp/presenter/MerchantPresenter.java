/*
 * Fetches one merchant's information by its merchant number and reports the outcome to a
 * MerchantView.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.MerchantInfoBean;
import com.garmelor.customer.home.mvp.view.MerchantView;

import java.util.HashMap;
import java.util.Map;

public class MerchantPresenter extends BasePresenter<MerchantView> {
    public MerchantPresenter(MerchantView mView) {
        super(mView);
    }

    /**
     * The merchant number is the only parameter. The merchantInfo reply goes to the view's
     * onSuccess, and a failure message goes to onFailure. Each call registers a new request
     * through addDisposable, so repeated calls issue separate requests.
     */
    public void getMemberInfo(String merchantNo) {
        Map<String, String> params = new HashMap<>();
        params.put("merchantNo", merchantNo);
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.merchantInfo(params), new ICallBack<MerchantInfoBean>() {


            @Override
            public void onSuccess(MerchantInfoBean merchantInfoBean) {
                mView.onSuccess(merchantInfoBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onFailure(errorMessage);
            }
        });
    }
}
