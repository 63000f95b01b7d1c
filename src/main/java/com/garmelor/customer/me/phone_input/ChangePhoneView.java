/*
 * View contract for the phone-change screen; it adds no callbacks.
 */
package com.garmelor.customer.me.phone_input;

import com.garmelor.basecore.mvp.IController;

public interface ChangePhoneView extends IController.IView {
}
