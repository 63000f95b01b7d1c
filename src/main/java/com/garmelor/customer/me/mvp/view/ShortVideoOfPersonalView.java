/*
 * Callbacks for a paged feed: refreshSuccess and loadMoreSuccess deliver a CategoryBean page. The
 * collect, follow and like results each carry a boolean and the row position, and delete success
 * carries the position. Every action also has a failure callback with its error message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface ShortVideoOfPersonalView extends IController.IView {

    void loadMoreFailed(String message);

    void loadMoreSuccess(CategoryBean categoryBean);

    void onCollectFailed(boolean collect, int position, String errorMsg);

    void onCollectSuccess(boolean collect, int position);

    void onDeleteFailed(String message);

    void onDeleteSuccess(int position);

    void onFollowFailed(boolean isFollow, int position, String errorMsg);

    void onFollowSuccess(boolean isFollow, int position);

    void onLikeFailed(boolean type, int position, String errorMsg);

    void onLikeSuccess(boolean type, int position);

    void refreshFailed(String message);

    void refreshSuccess(CategoryBean categoryBean);
}
