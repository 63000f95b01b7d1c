/*
 * Deprecated presenter that pages category lists for a SongCheCircleView on top of
 * CategoryPresenter. All six hooks it overrides, for like, follow and collect success and failure,
 * forward the flag, item position and any failure message straight to the view. getData chooses
 * between a refresh and a load-more based on whether a page marker is given.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.view.SongCheCircleView;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SongCheCirclePresenter extends CategoryPresenter<SongCheCircleView> {

    public SongCheCirclePresenter(SongCheCircleView view) {
        super(view);
    }

    @Override
    protected void onLikeSuccess(boolean isPositive, int position) {
        mView.onLikeSuccess(isPositive,position);
    }

    @Override
    protected void onLikeFailed(boolean isPositive, int position, String failMsg) {
        mView.onLikeFailed(isPositive,position,failMsg);
    }

    @Override
    protected void onFollowSuccess(boolean isPositive, int position) {
        mView.onFollowSuccess(isPositive,position);
    }

    @Override
    protected void onFollowFailed(boolean isPositive, int position, String failMsg) {
        mView.onFollowFailed(isPositive,position,failMsg);
    }

    @Override
    protected void onCollectSuccess(boolean isPositive,int position) {
        mView.onCollectSuccess(isPositive,position);
    }

    @Override
    protected void onCollectFailed(boolean isPositive,int position, String failMsg) {
        mView.onCollectFailed(isPositive,position,failMsg);
    }

    /**
     * 获取分类数据
     * @param currentPage 分页位置标识
     * @param pageSize 分页大小
     * @param categoryNo 栏目ID
     */
    public void getData(final String currentPage, int pageSize, final String categoryNo){
        Map<String,Object> map = new HashMap<>();
        // This list pages by a currentPage key rather than seqNum. A null or empty value asks for
        // the first page with only pageSize and categoryNo. By contrast, getData("2", 10, "c1")
        // sends {currentPage: "2", pageFlag: -1, pageSize: 10, categoryNo: "c1"}.
        if (!TextUtils.isEmpty(currentPage)){
            map.put("currentPage",currentPage);
            map.put("pageFlag",-1);
        }
        map.put("pageSize",pageSize);
        map.put("categoryNo",categoryNo);

        addDisposable(RetrofitUtil.create(ServiceApi.class).getListByCategoryId(map), new ICallBack<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean data) {
                // currentPage is captured by the callback, so the same empty test that shaped the
                // request picks refresh or load-more.
                if (TextUtils.isEmpty(currentPage))
                    mView.refreshSuccess(data);
                else
                    mView.loadMoreSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                if (TextUtils.isEmpty(currentPage))
                    mView.refreshFailed(failMsg);
                else
                    mView.loadMoreFailed(failMsg);
            }
        });
    }
}
