/*
 * Requests one order's detail with a caller-built parameter map and reports it to the view. Both
 * callbacks first check isViewAttach, so a response arriving after the view detaches is dropped.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.OtherOrderDetailView;
import com.garmelor.customer.model.LoanOrderBean;

import java.util.Map;

public class OtherOrderDetailPresenter extends BasePresenter<OtherOrderDetailView> {

    public OtherOrderDetailPresenter(OtherOrderDetailView view) {
        super(view);
    }

    /**
     * The map is passed to the endpoint as is; this presenter adds no keys.
     */
    public void getOtherOrderDetail(Map<String, String> map) {
        addDisposable(RetrofitUtil.create(ServiceApi.class).otherloanOrderDetail(map), new ICallBack<LoanOrderBean>() {
            @Override
            public void onSuccess(LoanOrderBean otherOrderDetailBean) {
                if (isViewAttach()) {
                    mView.onOtherOrderDetailSuccess(otherOrderDetailBean);
                }
            }

            @Override
            public void onFail(String e) {
                if (isViewAttach()) {
                    mView.onOtherOrderDetailFailure(e);
                }
            }
        });
    }
}
