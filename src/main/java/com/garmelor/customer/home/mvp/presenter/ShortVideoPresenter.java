/*
 * Deprecated presenter that pages category lists for a ShortVideoView on top of CategoryPresenter.
 * The like and follow hooks it overrides forward the flag, item position and any failure message
 * to the view. Both collect hooks are empty, so collect results reach no view method. getData
 * chooses between a refresh and a load-more based on whether a paging marker is given.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.view.ShortVideoView;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ShortVideoPresenter extends CategoryPresenter<ShortVideoView> {

    public ShortVideoPresenter(ShortVideoView view) {
        super(view);
    }

    @Override
    protected void onLikeSuccess(boolean isPositive,int position) {
        mView.onLikeSuccess(isPositive,position);
    }

    @Override
    protected void onLikeFailed(boolean isPositive,int position, String failMsg) {
        mView.onLikeFailed(isPositive,position,failMsg);
    }

    @Override
    protected void onCollectSuccess(boolean isPositive,int position) {

    }

    @Override
    protected void onCollectFailed(boolean isPositive,int position, String failMsg) {

    }

    @Override
    protected void onFollowSuccess(boolean isPositive,int position) {
        mView.onFollowSuccess(isPositive,position);
    }

    @Override
    protected void onFollowFailed(boolean isPositive,int position, String failMsg) {
        mView.onFollowFailed(isPositive,position,failMsg);
    }

    /**
     * 获取分类数据
     * @param seqNum 分页位置标识
     * @param pageSize 分页大小
     * @param categoryNo 栏目ID
     */
    public void getData(final String seqNum, int pageSize, final String categoryNo){
        // With a null or empty seqNum this is a first page and only pageSize and categoryNo are
        // sent; for example, getData(null, 20, "c1") sends {pageSize: 20, categoryNo: "c1"}.
        // Otherwise seqNum and pageFlag -1 are added.
        Map<String,Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(seqNum)){
            map.put("seqNum",seqNum);
            map.put("pageFlag",-1);
        }
        map.put("pageSize",pageSize);
        map.put("categoryNo",categoryNo);

        addDisposable(RetrofitUtil.create(ServiceApi.class).getListByCategoryId(map), new ICallBack<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean data) {
                // seqNum is captured by the callback, which is why it is final, so this test
                // matches the one that shaped the request and picks refresh or load-more to agree
                // with it.
                if (TextUtils.isEmpty(seqNum))
                    mView.refreshSuccess(data);
                else
                    mView.loadMoreSuccess(data);
            }

            @Override
            public void onFail(String failMsg) {
                if (TextUtils.isEmpty(seqNum))
                    mView.refreshFailed(failMsg);
                else
                    mView.loadMoreFailed(failMsg);
            }
        });
    }
}
