/*
 * Callback contract for loading merchant details: the presenter delivers a MerchantInfoBean or an
 * error message.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.MerchantInfoBean;

public interface MerchantView extends IController.IView {

    void onSuccess(MerchantInfoBean bean);

    void onFailure(String errorMsg);
}
