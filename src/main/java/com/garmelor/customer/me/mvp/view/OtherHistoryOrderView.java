/*
 * Same shape as HistoryOrderView: onSuccess and onFailure for a page of orders, where loadMore
 * marks a next-page load, and the onCancel pair for cancelling an order.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.HistoryOrderBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface OtherHistoryOrderView extends IController.IView {

    void onCancelFailure(String msg);

    void onCancelSuccess(BaseBean data);

    void onFailure(String msg, boolean loadMore);

    void onSuccess(HistoryOrderBean data, boolean loadMore);
}
