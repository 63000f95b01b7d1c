/*
 * Marker view interface for the credit-auth screen, declaring no callbacks.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;

public interface CreditAuthView extends IController.IView {
}
