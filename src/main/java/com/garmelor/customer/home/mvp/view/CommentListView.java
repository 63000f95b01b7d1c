/*
 * Callbacks for a comment list: the first page and further pages arrive as CommentBean, adding a
 * comment returns a BaseBean, and like and follow results carry the position of the comment they
 * apply to.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CommentBean;

public interface CommentListView extends IController.IView {
    void onGetCommentSuccess(CommentBean result);

    void onGetCommentFailed(String failureMsg);

    void onLikeCommentSuccess(BaseBean result, int position);

    void onLikeCommentFailed(String failureMsg, int position);

    void onFollowSuccess(boolean isFollow, int position);

    /**
     * Failure keeps the isFollow flag, so the view knows which action failed.
     */
    void onFollowFailed(boolean isFollow, int position, String failureMsg);

    void onGetCommentMoreSuccess(CommentBean result);

    void onGetCommentMoreFailed(String failureMsg);

    void onAddCommentSuccess(BaseBean result);

    void onAddCommentFailed(String failureMsg);
}
