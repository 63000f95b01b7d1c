/*
 * Each request answers with a success call or a failed call. Follow and like callbacks also carry
 * the requested state and the list position, which ties each answer to one row.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface TouristForumView extends IController.IView {

    void getTagsFailed(String msg);

    void getTagsSuccess(TagBean bean);

    void loadMoreFailed(String msg);

    void loadMoreSuccess(CategoryBean bean);

    void onFollowFailed(boolean isFocused, int position, String msg);

    void onFollowSuccess(boolean isFocused, int position);

    void onLikeFailed(boolean isLiked, int position, String msg);

    void onLikeSuccess(boolean isLiked, int position);

    void refreshFailed(String msg);

    void refreshSuccess(CategoryBean bean);
}
