/*
 * View contract for the add-contact screen, adding nothing to IController.IView.
 */
package com.garmelor.customer.me.contact_choice;

import com.garmelor.basecore.mvp.IController;

public interface AddContactView extends IController.IView {
}
