/*
 * Callbacks that MsgInputPresenter uses to read the phone and code and to report a sent code, a
 * checked code, a login or an error; MsgInputSection implements them.
 */
package com.garmelor.customer.login.msgCodeInput;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.UserInfoBean;

public interface MsgInputView extends IController.IView {
    String getInputPhone();
    void sendCodeSuccess();
    void setErrorHint(String msg);
    void checkCodeSuccess();
    String getInputCode();
    void msgLoginSuccess(UserInfoBean userBean);
}
