/*
 * View contract for the bank-card screen; it adds no callbacks.
 */
package com.garmelor.customer.me.user_bankid_input;

import com.garmelor.basecore.mvp.IController;

public interface UserBankIdInputView extends IController.IView {


}
