/*
 * Callbacks for a car model load: a CarsModelBean on success, a message on failure.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CarsModelBean;

public interface CarsModelView extends IController.IView {
    void onSuccess(CarsModelBean result);

    void onFailure(String failureMsg);
}
