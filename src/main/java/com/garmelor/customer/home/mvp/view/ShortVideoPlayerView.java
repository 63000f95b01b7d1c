/*
 * Callbacks for the short video player. Collect and like echo the requested state, and follow also
 * carries a list position. Visits report only success, and loading details returns a
 * SongCheCircleDetailBean.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;

public interface ShortVideoPlayerView extends IController.IView {
    void onCollectSuccess(boolean isCollect);

    void onCollectFailed(boolean isCollect, String errorMsg);

    void onLikeFailed(boolean isLike, String errorMsg);

    void onLikeSuccess(boolean isLike);

    void onAddVisitSuccess();

    void onFollowSuccess(boolean isFollow, int position);

    void onFollowFailed(boolean isFollow, int position, String errorMsg);

    void getInfoSuccess(SongCheCircleDetailBean bean);

    void getInfoFailed(String errorMsg);
}
