/*
 * Loads pages of history orders and cancels an order through ServiceApi, passing each outcome to
 * the view. The list request forwards isLoadMore unchanged to both callbacks so the view can
 * decide whether to replace or append, while the cancel request hands back the raw BaseBean.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.OtherHistoryOrderView;
import com.garmelor.customer.model.HistoryOrderBean;

import java.util.HashMap;
import java.util.Map;

public class OtherHistoryOrderPresenter extends BasePresenter<OtherHistoryOrderView> {

    public OtherHistoryOrderPresenter(OtherHistoryOrderView view) {
        super(view);
    }

    /**
     * isLoadMore is not sent to the server; it only selects how the view handles the result.
     */
    public void getOtherHistoryOrderList(int currentPage, int pageSize, final boolean isLoadMore) {

        // Paging values are sent as strings, e.g. page 2 becomes "2".
        Map params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");

        addDisposable(RetrofitUtil.create(ServiceApi.class).getOtherHistoryOrderList(params), new ICallBack<HistoryOrderBean>() {
            @Override
            public void onSuccess(HistoryOrderBean historyOrderBean) {
                mView.onSuccess(historyOrderBean, isLoadMore);
            }

            @Override
            public void onFail(String e) {
                mView.onFailure(e, isLoadMore);
            }
        });
    }

    public void cancelOrder(String orderNo) {
        Map<String, String> map = new HashMap<>();
        // The order number is sent under the key loanNo, not orderNo.
        map.put("loanNo", orderNo);

        addDisposable(RetrofitUtil.create(ServiceApi.class).updateCancelOrder(map),
                new ICallBack() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mView.onCancelSuccess(baseBean);
                    }

                    @Override
                    public void onFail(String e) {
                        mView.onCancelFailure(e);
                    }
                });
    }
}
