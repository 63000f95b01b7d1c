/*
 * Two pairs of callbacks a presenter answers with: one request yields a StringBean or a failure
 * message, and the signing yields a WithholdingAgreementSignBean or its own failure message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.WithholdingAgreementSignBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface WithholdingAgreementView extends IController.IView {

    void onFailure(String message);

    void onSignFailure(String message);

    void onSignSuccess(WithholdingAgreementSignBean bean);

    void onSuccess(StringBean bean);
}
