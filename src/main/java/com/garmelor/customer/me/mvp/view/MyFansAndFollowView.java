/*
 * Covers two paged lists, fans and follows, each with a first load and a load more, plus follow
 * and unfollow actions. Follow results carry the isFollow flag and the row position. Unfollow
 * success carries a total and the position, and each action has a failure callback with its
 * message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.me.mvp.model.MyFansAndFollowBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface MyFansAndFollowView extends IController.IView {

    void onFollowFailed(boolean isFollow, int position, String msg);

    void onFollowSuccess(boolean isFollow, int position);

    void onGetFansFailed(String msg);

    void onGetFansSuccess(MyFansAndFollowBean model);

    void onGetFollowFailed(String msg);

    void onGetFollowSuccess(MyFansAndFollowBean model);

    void onLoadMoreFansFailed(String msg);

    void onLoadMoreFansSuccess(MyFansAndFollowBean model);

    void onLoadMoreFollowFailed(String msg);

    void onLoadMoreFollowSuccess(MyFansAndFollowBean model);

    void onUnFollowFailed(String msg);

    void onUnFollowSuccess(int total, int position);
}
