/*
 * Deprecated callbacks for a short video list. They deliver paged refresh and load-more results,
 * plus like and follow outcomes that carry the requested state and the row position.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;

/**
 * 车坛 - 短视频界面
 */
@Deprecated
public interface ShortVideoView extends IController.IView {

    void loadMoreSuccess(CategoryBean bean);

    void loadMoreFailed(String errorMsg);

    void refreshSuccess(CategoryBean bean);

    void refreshFailed(String errorMsg);

    void onLikeSuccess(boolean isLike, int position);

    void onLikeFailed(boolean isLike, int position, String errorMsg);

    void onFollowSuccess(boolean isFollow, int position);

    void onFollowFailed(boolean isFollow, int position, String errorMsg);
}
