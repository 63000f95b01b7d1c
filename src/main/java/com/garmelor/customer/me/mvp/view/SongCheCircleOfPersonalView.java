/*
 * Callbacks for a paged feed: refresh and loadMore deliver a CategoryBean page. Collect, follow
 * and like results carry their boolean state and the row position, and delete success carries the
 * position. Each action has a failure callback with the message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface SongCheCircleOfPersonalView extends IController.IView {

    void loadMoreFailed(String msg);

    void loadMoreSuccess(CategoryBean categoryBean);

    void onCollectFailed(boolean isCollected, int position, String msg);

    void onCollectSuccess(boolean isCollected, int position);

    void onDeleteFailed(String message);

    void onDeleteSuccess(int position);

    void onFollowFailed(boolean isFollowed, int position, String msg);

    void onFollowSuccess(boolean isFollowed, int position);

    void onLikeFailed(boolean isLiked, int position, String msg);

    void onLikeSuccess(boolean isLiked, int position);

    void refreshFailed(String msg);

    void refreshSuccess(CategoryBean categoryBean);
}
