/*
 * Callbacks from the reply-comment presenter. There are separate success and failure pairs for the
 * first reply page, further pages, posting a reply, liking and following.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.ReplyCommentBean;

public interface ReplyCommentView extends IController.IView {

    void getReplyListSuccess(ReplyCommentBean bean);

    void getReplyListFailed(String errorMsg);

    void getReplyListMoreSuccess(ReplyCommentBean bean);

    void getReplyListMoreFailed(String errorMsg);

    void onReplySuccess(BaseBean bean);

    void onReplyFailed(String errorMsg);

    /**
     * The like and follow callbacks carry a list position so the view can update that row. The
     * follow callbacks also echo the requested follow state.
     */
    void onLikeCommentSuccess(BaseBean bean, int position);

    void onLikeCommentFailed(String errorMsg, int position);

    void onLikeReplySuccess(BaseBean bean, int position);

    void onLikeReplyFailed(String errorMsg, int position);

    void onFollowSuccess(boolean isFollow, int position);

    void onFollowFailed(boolean isFollow, int position, String errorMsg);

    void onFollowReplySuccess(boolean isFollow, int position);

    void onFollowReplyFailed(boolean isFollow, int position, String errorMsg);
}
