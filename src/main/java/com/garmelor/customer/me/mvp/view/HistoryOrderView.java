/*
 * Results of two requests: onSuccess and onFailure for a page of orders, where isLoadMore marks a
 * next-page load, and the onCancel pair for cancelling an order.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.HistoryOrderBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface HistoryOrderView extends IController.IView {

    void onCancelFailure(String message);

    void onCancelSuccess(BaseBean bean);

    void onFailure(String message, boolean isLoadMore);

    void onSuccess(HistoryOrderBean bean, boolean isLoadMore);
}
