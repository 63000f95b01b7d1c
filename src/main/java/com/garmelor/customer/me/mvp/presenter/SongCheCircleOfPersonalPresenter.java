/*
 * Fills in BasePersonalPresenter's protected result hooks for a SongCheCircleOfPersonalView, each
 * one forwarding its arguments unchanged to the view method of the same meaning. It holds no state
 * and makes no requests itself, and has the same shape as ShortVideoOfPersonalPresenter, so a
 * change to the hook set has to be made in both.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.me.mvp.ui.BasePersonalPresenter;
import com.garmelor.customer.me.mvp.view.SongCheCircleOfPersonalView;

public class SongCheCircleOfPersonalPresenter extends BasePersonalPresenter<SongCheCircleOfPersonalView> {

    public SongCheCircleOfPersonalPresenter(SongCheCircleOfPersonalView view) {
        super(view);
    }

    @Override
    protected void onLikeSuccess(boolean isPositive, int position) {
        mView.onLikeSuccess(isPositive, position);
    }

    @Override
    protected void onLikeFailed(boolean isPositive, int position, String errorMsg) {
        mView.onLikeFailed(isPositive, position, errorMsg);
    }

    @Override
    protected void onFollowSuccess(boolean isPositive, int position) {
        mView.onFollowSuccess(isPositive, position);
    }

    @Override
    protected void onFollowFailed(boolean isPositive, int position, String errorMsg) {
        mView.onFollowFailed(isPositive, position, errorMsg);
    }

    @Override
    protected void onCollectSuccess(boolean isPositive, int position) {
        mView.onCollectSuccess(isPositive, position);
    }

    @Override
    protected void onCollectFailed(boolean isPositive, int position, String errorMsg) {
        mView.onCollectFailed(isPositive, position, errorMsg);
    }

    /**
     * The delete hooks take no isPositive flag, and failure carries no position either, so the
     * view cannot tell from this call alone which item failed.
     */
    @Override
    protected void onDeleteSuccess(int position) {
        mView.onDeleteSuccess(position);
    }

    @Override
    protected void onDeleteFailed(String errorMsg) {
        mView.onDeleteFailed(errorMsg);
    }

    /**
     * The CategoryBean is handed over as is; refresh and load-more differ only by which view
     * method receives it.
     */
    @Override
    protected void onRefreshSuccess(CategoryBean data) {
        mView.refreshSuccess(data);
    }

    @Override
    protected void onRefreshFailed(String errorMsg) {
        mView.refreshFailed(errorMsg);
    }

    @Override
    protected void onLoadMoreSuccess(CategoryBean data) {
        mView.loadMoreSuccess(data);
    }

    @Override
    protected void onLoadMoreFailed(String errorMsg) {
        mView.loadMoreFailed(errorMsg);
    }
}
