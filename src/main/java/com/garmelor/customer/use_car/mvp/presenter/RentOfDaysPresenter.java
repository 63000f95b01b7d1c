/*
 * Requests paged news data for the daily rental screen: banners, headlines and activities. Each
 * method builds the same currentPage and pageSize string map and creates the service through
 * RetrofitUtil. It registers the call with addDisposable, together with a callback that forwards
 * success or failure to the matching view method.
 */
package com.garmelor.customer.use_car.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.use_car.mvp.view.RentOfDaysView;

import java.util.HashMap;
import java.util.Map;

public class RentOfDaysPresenter extends BasePresenter<RentOfDaysView> {
    public RentOfDaysPresenter(RentOfDaysView view) {
        super(view);
    }


    /**
     * Page numbers are sent as decimal strings; currentPage 1 with pageSize 10 becomes "1" and
     * "10".
     */
    public void getBanner(int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "" + pageSize);

        // Registering the request through addDisposable leaves its subscription to BasePresenter.
        // The anonymous ICallBack reports the NewsBean or the error text to the banner methods of
        // mView.
        addDisposable(RetrofitUtil.create(ServiceApi.class).banners(params), new ICallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                mView.onBannerSuccess(newsBean);
            }

            @Override
            public void onFail(String error) {
                mView.onBannerFailure(error);
            }
        });
    }

    /**
     * Same parameter map as getBanner, sent to the headlines endpoint and reported to the
     * headlines callbacks.
     */
    public void getHomeHeadlines(int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "" + pageSize);

        addDisposable(RetrofitUtil.create(ServiceApi.class).headlines(params), new ICallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                mView.onHeadlinesSuccess(newsBean);
            }

            @Override
            public void onFail(String error) {
                mView.onHeadlinesFailure(error);
            }
        });
    }

    public void getActivities(int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "" + pageSize);

        // This calls the headlines endpoint, the same request getHomeHeadlines makes, but routes
        // the result to the activities callbacks.
        addDisposable(RetrofitUtil.create(ServiceApi.class).headlines(params), new ICallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                mView.onActivitiesSuccess(newsBean);
            }

            @Override
            public void onFail(String error) {
                mView.onActivitiesFailure(error);
            }
        });
    }

}
