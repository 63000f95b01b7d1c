/*
 * Presenter that requests one page of coupons of a given type and passes the result to CouponView,
 * together with a flag that tells a refresh from a load-more.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.CouponView;
import com.garmelor.customer.model.CouponBean;

import java.util.HashMap;
import java.util.Map;

public class CouponPresenter extends BasePresenter<CouponView> {
    public CouponPresenter(CouponView iView) {
        super(iView);
    }


    public void getCouponList(final int pageIndex, int size, String couponType, final boolean isLoadMore) {
        Map<String, String> map = new HashMap();
        // Paging numbers are sent as decimal strings. For example, pageIndex 2 and size 10 give
        // currentPage "2" and pageSize "10".
        map.put("currentPage",pageIndex + "");
        map.put("pageSize",size + "");
        map.put("couponType",couponType);

        addDisposable(RetrofitUtil.create(ServiceApi.class).couponList(map), new ICallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean jsonBeans) {
                // isLoadMore is handed back unchanged, so the view can tell which kind of request
                // this answer belongs to.
                mView.onSuccess(jsonBeans,isLoadMore);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFailure(errorMsg,isLoadMore);

            }
        });
    }
}
