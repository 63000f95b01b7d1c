/*
 * Presenter for a personal forum page in tourist mode. BasePersonalPresenter declares the like,
 * follow, collect, delete, refresh and load-more result hooks, and each override here forwards its
 * flag, position, bean or message unchanged to the matching TouristForumOfPersonalView method. The
 * one request of its own is getTags.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.me.mvp.ui.BasePersonalPresenter;
import com.garmelor.customer.me.mvp.view.TouristForumOfPersonalView;

import java.util.HashMap;

/**
 * Description: 游客模式
 */
public class TouristForumOfPersonalPresenter extends BasePersonalPresenter<TouristForumOfPersonalView> {

    public TouristForumOfPersonalPresenter(TouristForumOfPersonalView view) {
        super(view);
    }


    @Override
    protected void onLikeSuccess(boolean isLike, int position) {
        mView.onLikeSuccess(isLike,position);
    }

    @Override
    protected void onLikeFailed(boolean isLike, int position, String failMessage) {
        mView.onLikeFailed(isLike,position,failMessage);
    }

    @Override
    protected void onFollowSuccess(boolean isFollow, int position) {
        mView.onFollowSuccess(isFollow,position);
    }

    @Override
    protected void onFollowFailed(boolean isFollow, int position, String failMessage) {
        mView.onFollowFailed(isFollow,position,failMessage);
    }

    @Override
    protected void onCollectSuccess(boolean isCollect, int position) {
        mView.onCollectSuccess(isCollect,position);
    }

    @Override
    protected void onCollectFailed(boolean isCollect, int position, String failMessage) {
        mView.onCollectFailed(isCollect,position,failMessage);
    }

    /**
     * Delete success reports only the position and delete failure reports only the message, so the
     * failure call tells the view nothing about which item was affected.
     */
    @Override
    protected void onDeleteSuccess(int position) {
        mView.onDeleteSuccess(position);
    }

    @Override
    protected void onDeleteFailed(String failMessage) {
        mView.onDeleteFailed(failMessage);
    }

    /**
     * Refresh and load-more results go to view methods without the on prefix, refreshSuccess and
     * loadMoreSuccess, and each passes the whole CategoryBean.
     */
    @Override
    protected void onRefreshSuccess(CategoryBean categoryBean) {
        mView.refreshSuccess(categoryBean);
    }

    @Override
    protected void onRefreshFailed(String failMessage) {
        mView.refreshFailed(failMessage);
    }

    @Override
    protected void onLoadMoreSuccess(CategoryBean categoryBean) {
        mView.loadMoreSuccess(categoryBean);
    }

    @Override
    protected void onLoadMoreFailed(String failMessage) {
        mView.loadMoreFailed(failMessage);
    }

    /**
     * Requests the tag list with an empty parameter map and hands the call and its callback to
     * addDisposable. The TagBean goes to onGetTagsSuccess and a failure message goes to
     * onGetTagsFailed.
     */
    public void getTags() {
        HashMap<String, Object> params = new HashMap<>();
        addDisposable(RetrofitUtil.create(ServiceApi.class).getTags(params), new ICallBack<TagBean>() {
            @Override
            public void onSuccess(TagBean response) {
                mView.onGetTagsSuccess(response);
            }

            @Override
            public void onFail(String failMessage) {
                mView.onGetTagsFailed(failMessage);
            }
        });
    }

}
