/*
 * Fetches guide-page data for a location and hands the outcome straight to the GuideView.
 * getGuideImages builds the request parameters, calls the guided endpoint, and passes the request
 * and its callback to addDisposable. Success and failure are forwarded unchanged to mView's
 * onGuideSuccess and onGuideFailure.
 */
package com.garmelor.customer.main.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.main.mvp.model.GuidePagesBean;
import com.garmelor.customer.main.mvp.view.GuideView;

import java.util.HashMap;
import java.util.Map;

public class GuidePresenter extends BasePresenter<GuideView> {

    public GuidePresenter(GuideView controller) {
        super(controller);
    }

    /**
     * location is the only request parameter. A null value goes into the HashMap as-is, because
     * HashMap accepts null values.
     */
    public void getGuideImages(String location) {
        Map<String, String> params = new HashMap<>();
        params.put("location", location);

        addDisposable(
                RetrofitUtil.create(ServiceApi.class).guided(params), new ICallBack<GuidePagesBean>() {
                    @Override
                    public void onSuccess(GuidePagesBean bean) {
                        mView.onGuideSuccess(bean);
                    }

                    @Override
                    public void onFail(String error) {
                        mView.onGuideFailure(error);
                    }
                });
    }

}
