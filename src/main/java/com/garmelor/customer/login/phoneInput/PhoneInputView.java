/*
 * Callbacks that PhoneInputPresenter uses to read the typed phone and to report a sent code or an
 * error; PhoneInputSection implements them.
 */
package com.garmelor.customer.login.phoneInput;

import com.garmelor.basecore.mvp.IController;

public interface PhoneInputView extends IController.IView {
    String getInputPhone();
    void sendCodeSuccess();
    void setErrorHint(String msg);
}
