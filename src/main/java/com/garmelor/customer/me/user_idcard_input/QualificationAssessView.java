/*
 * Callbacks the qualification presenter uses to report the ID check: the reply on success, a
 * message on failure.
 */
package com.garmelor.customer.me.user_idcard_input;

import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.IController;

public interface QualificationAssessView extends IController.IView {
    void onCertCheckSuccess(StringBean t);

    void onCertCheckFailure(String message);
}
