/*
 * Callbacks for two requests, a fast assessment and the Identificat request returning a
 * DrivingLicenseBean, each reporting a bean on success or a message on failure.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;
import com.garmelor.customer.home.mvp.model.DrivingLicenseBean;

public interface CarValuationView extends IController.IView {
    void onFastAssessSuccess(CarFastAssessBean result);

    void onFastAssessFailure(String failureMsg);

    void onIdentificatSuccess(DrivingLicenseBean result);

    void onIdentificatFailure(String failureMsg);
}
