/*
 * Callbacks for a paged feed plus its tags: refresh and loadMore deliver a CategoryBean page, and
 * onGetTagsSuccess delivers a TagBean. Collect, follow and like results carry their boolean state
 * and the row position, and delete success carries the position. Each request has a failure
 * callback with the message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface TouristForumOfPersonalView extends IController.IView {

    void loadMoreFailed(String message);

    void loadMoreSuccess(CategoryBean baseModel);

    void onCollectFailed(boolean isCollected, int position, String message);

    void onCollectSuccess(boolean isCollected, int position);

    void onDeleteFailed(String message);

    void onDeleteSuccess(int position);

    void onFollowFailed(boolean isFollowed, int position, String message);

    void onFollowSuccess(boolean isFollowed, int position);

    void onGetTagsFailed(String errMsg);

    void onGetTagsSuccess(TagBean bean);

    void onLikeFailed(boolean isLiked, int position, String message);

    void onLikeSuccess(boolean isLiked, int position);

    void refreshFailed(String message);

    void refreshSuccess(CategoryBean baseModel);
}
