/*
 * Callbacks for an article detail screen. The HTML with guess-you-like data, comments, adding a
 * comment, collect, like, follow, comment likes and visits each report back here. Follow has two
 * overload pairs, one without and one with a list position.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;

public interface SongCheCircleDetailView extends IController.IView {

    void onGetHTMLAndGuessYouLikeSuccess(SongCheCircleDetailBean bean);

    void onGetHTMLAndGuessYouLikeFailed(String errorMsg);

    void onGetCommentSuccess(CommentBean bean);

    void onGetCommentFailed(String errorMsg);

    void onAddCommentSuccess(BaseBean bean);

    void onAddCommentFailed(String errorMsg);

    void onCollectSuccess(boolean isCollect);

    void onCollectFailed(boolean isCollect, String errorMsg);

    void onLikeSuccess(boolean isLike);

    void onLikeFailed(boolean isLike, String errorMsg);

    void onFollowSuccess(boolean isFollow);

    void onFollowFailed(boolean isFollow, String errorMsg);

    /**
     * Comment likes carry the comment's list position so only that row needs updating.
     */
    void onLikeCommentSuccess(BaseBean bean, int position);

    void onLikeCommentFailed(String errorMsg, int position);

    void onAddVisitSuccess();

    /**
     * This success variant also carries the followed user's toMember.
     */
    void onFollowSuccess(boolean isFollow, int position, String  toMember);

    /**
     * The position-based failure pairs with the three-argument follow success above.
     */
    void onFollowFailed(boolean isFollow, int position, String errorMsg);
}
