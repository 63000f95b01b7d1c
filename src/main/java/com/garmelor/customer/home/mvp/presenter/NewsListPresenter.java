/*
 * Loads pages of headlines for a NewsView from the same headlines endpoint that
 * HomePresenter.getHomeHeadlines uses.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.view.NewsView;

import java.util.HashMap;
import java.util.Map;

public class NewsListPresenter extends BasePresenter<NewsView> {
    public NewsListPresenter(NewsView mView) {
        super(mView);
    }

    /**
     * currentPage and pageSize go out as decimal strings. isLoadMore stays local and is returned
     * with the reply or the error, so the view knows which kind of request the reply answers.
     */
    public void getHeadlinesList(int currentPage, int pageSize,boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.headlines(params), new ICallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                mView.onSuccess(newsBean,isLoadMore);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onFailure(errorMessage,isLoadMore);
            }
        });
    }
}
