/*
 * Callbacks for an adverts load: a result on success or a message on failure, each with a
 * bannerDes string.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.AdvertsBean;

public interface AdvertsView extends IController.IView {
    void onAdvertsSuccess(AdvertsBean result, String bannerDes);

    void onAdvertsFailure(String failureMsg, String bannerDes);
}
