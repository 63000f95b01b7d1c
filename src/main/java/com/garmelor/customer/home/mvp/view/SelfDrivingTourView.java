/*
 * Callbacks for the self-driving tour list. Refresh and load-more report their pages separately,
 * and tag loading has its own success and failure pair.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.SelfDrivingBean;
import com.garmelor.customer.home.mvp.model.TagBean;

public interface SelfDrivingTourView extends IController.IView {

    void refreshSuccess(SelfDrivingBean bean);

    void refreshFailed(String errorMsg);

    void loadMoreSuccess(SelfDrivingBean bean);

    void loadMoreFailed(String errorMsg);

    void getTagsSuccess(TagBean bean);

    void getTagsFailed(String errorMsg);
}
