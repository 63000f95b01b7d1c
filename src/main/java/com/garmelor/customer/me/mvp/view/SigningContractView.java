/*
 * Outcome of the signing request: a StringBean on success, or the error message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.IController;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface SigningContractView extends IController.IView {

    void onFailure(String message);

    void onSuccess(StringBean data);
}
