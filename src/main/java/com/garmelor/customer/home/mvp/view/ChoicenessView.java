/*
 * Callbacks for a feed view: a refresh yields a list of multi-type items, while load-more yields a
 * CategoryBean page. Like and follow outcomes carry the adapter, the row position and the isLike
 * or isFollow flag, so the view can update that row. Delete success reports only the position.
 */
package com.garmelor.customer.home.mvp.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.MultiItemObjModel;

import java.util.List;

public interface ChoicenessView extends IController.IView {
    void onRefreshSuccess(List<MultiItemObjModel> result);

    void onRefreshFailed(String failureMsg);

    void onLoadMoreSuccess(CategoryBean result);

    void onLoadMoreFailed(String failureMsg);

    void onLikeSuccess(boolean isLike, BaseQuickAdapter adapter, int position);

    void onLikeFailed(boolean isLike, BaseQuickAdapter adapter, int position, String failureMsg);

    void onFollowSuccess(boolean isFollow, BaseQuickAdapter adapter, int position);

    void onFollowFailed(boolean isFollow, BaseQuickAdapter adapter, int position, String failureMsg);

    void onDeleteSuccess(int position);

    void onDeleteFailed(String failureMsg);
}
