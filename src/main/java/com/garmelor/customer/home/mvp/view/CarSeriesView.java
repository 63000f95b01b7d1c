/*
 * Callbacks for a car series load: a CarSeriesBean on success, a message on failure.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CarSeriesBean;

public interface CarSeriesView extends IController.IView {
    void onSuccess(CarSeriesBean result);

    void onFailure(String failureMsg);
}
