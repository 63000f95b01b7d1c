/*
 * Results of the paged score list: the refresh pair answers a reload, and the loadMore pair
 * answers a next page, each with a MyScoreBean or a failure reason.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.me.mvp.model.MyScoreBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface MyScoresView extends IController.IView {

    void loadMoreFailed(String reason);

    void loadMoreSuccess(MyScoreBean myScoreBean);

    void refreshFailed(String reason);

    void refreshSuccess(MyScoreBean myScoreBean);
}
