/*
 * Callbacks for two requests: onGuarantorInfoSuccess and onGuarantorInfoFailure answer the
 * guarantor info load, and onSuccess and onFailure answer a request that returns a StringBean.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.GuarantorInfoBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface AddGuarantorView extends IController.IView {

    void onFailure(String failMessage);

    void onGuarantorInfoFailure(String failMessage);

    void onGuarantorInfoSuccess(GuarantorInfoBean response);

    void onSuccess(StringBean response);
}
