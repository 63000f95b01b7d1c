package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.NewsBean;

/**
 * isLoadMore separates a first or pull-down load from a paged load-more.
 */
public interface NewsView extends IController.IView {

    void onSuccess(NewsBean bean, boolean isLoadMore);

    void onFailure(String errorMsg, boolean isLoadMore);
}
