/*
 * Callback contract for the located-city lookup: the result on success, an error message on
 * failure.
 */
package com.garmelor.customer.home.mvp.section;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.LocationBean;

public interface ChooseCityView extends IController.IView {
    void onSuccess(LocationBean locationBean);
    void onFailure(String errorMsg);
}
