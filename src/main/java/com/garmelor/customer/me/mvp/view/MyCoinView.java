/*
 * Results of a paged list: the refresh pair answers a reload, and the loadMore pair answers a next
 * page, each with a MyCoinBean or an error message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.me.mvp.model.MyCoinBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface MyCoinView extends IController.IView {

    void loadMoreFailed(String message);

    void loadMoreSuccess(MyCoinBean bean);

    void refreshFailed(String message);

    void refreshSuccess(MyCoinBean bean);
}
