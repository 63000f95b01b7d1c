/*
 * Callback contract for the location lookup during store selection: a LocationBean on success, a
 * message on failure.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.LocationBean;

public interface SelectStoreView extends IController.IView {

    void onGetLocationSuccess(LocationBean bean);

    void onGetLocationFailure(String errorMsg);
}
