/*
 * Presenter for paged order history and for order cancellation on HistoryOrderView. Both requests
 * go through ServiceApi and addDisposable. List results carry the caller's isLoadMore flag back,
 * while cancel results use their own pair of view callbacks.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.HistoryOrderView;
import com.garmelor.customer.model.HistoryOrderBean;

import java.util.HashMap;
import java.util.Map;

public class HistoryOrderPresenter extends BasePresenter<HistoryOrderView> {
    public HistoryOrderPresenter(HistoryOrderView iView) {
        super(iView);
    }


    public void getHistoryOrderList(final int pageIndex, int size,String orderType,final boolean isLoadMore) {

        Map<String, String> map = new HashMap();
        // Page numbers are turned into strings, for example pageIndex 3 becomes "3".
        map.put("currentPage", pageIndex + "");
        map.put("pageSize", size + "");
        // Unlike the paging fields, orderType is sent only when it is non-empty, so null or ""
        // sends no orderType key.
        if(!TextUtils.isEmpty(orderType)){
            map.put("orderType",orderType);
        }

        addDisposable(RetrofitUtil.create(ServiceApi.class).getHistoryOrderList(map), new ICallBack<HistoryOrderBean>() {
            @Override
            public void onSuccess(HistoryOrderBean jsonBeans) {


                mView.onSuccess(jsonBeans,isLoadMore);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFailure(errorMsg,isLoadMore);

            }
        });
    }

    public void cancelOrder(String loanNo) {
        Map<String, String> map = new HashMap<>();
        map.put("loanNo",loanNo);
        // The ICallBack is raw, so onSuccess receives a plain BaseBean and the view gets only the
        // common response fields.
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanCancel(map), new ICallBack() {
            @Override
            public void onSuccess(BaseBean jsonBeans) {
                mView.onCancelSuccess(jsonBeans );
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onCancelFailure(errorMsg);
            }
        });
    }
}
