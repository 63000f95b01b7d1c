/*
 * Loads home categories for a HomeV4View in one network request with fixed parameters, forwarding
 * the result or error to the view.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.HomeV4Bean;
import com.garmelor.customer.home.mvp.view.HomeV4View;

import java.util.HashMap;
import java.util.Map;

public class HomeV4Presenter extends BasePresenter<HomeV4View> {
    public HomeV4Presenter(HomeV4View mView) {
        super(mView);
    }

    public void getCategories() {
        // The values are boxed Integers in an Object map, not strings. The query is always status
        // 1, page 1, limit 20.
        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        params.put("page", 1);
        params.put("limit", 20);
        ServiceApi api = RetrofitUtil.create(ServiceApi.class);
        addDisposable(api.getHomeCategories(params), new ICallBack<HomeV4Bean>() {

            @Override
            public void onSuccess(HomeV4Bean homeV4Bean) {
                // The view is called only while isViewAttach() holds, so a reply that arrives
                // after the view detaches is dropped.
                if (isViewAttach()) {
                    mView.getCategoriesSuccess(homeV4Bean);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // Failures are guarded the same way before reaching the view.
                if (isViewAttach()) {
                    mView.getCategoriesFailed(errorMessage);
                }
            }
        });
    }
}
