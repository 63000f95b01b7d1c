/*
 * Deprecated callbacks for a circle list. They deliver refresh and load-more pages, plus like,
 * follow and collect outcomes that each carry the requested state and the row position for
 * updating that item.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;

@Deprecated
public interface SongCheCircleView extends IController.IView {

    void loadMoreSuccess(CategoryBean bean);

    void loadMoreFailed(String errorMsg);

    void refreshSuccess(CategoryBean bean);

    void refreshFailed(String errorMsg);

    void onLikeSuccess(boolean isLike, int position);

    void onLikeFailed(boolean isLike, int position, String errorMsg);

    void onFollowSuccess(boolean isFollow, int position);

    void onFollowFailed(boolean isFollow, int position, String errorMsg);

    void onCollectSuccess(boolean isCollect, int position);

    void onCollectFailed(boolean isCollect, int position, String errorMsg);

}
