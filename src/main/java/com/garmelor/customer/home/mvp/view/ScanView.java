/*
 * View contract for the scan screen; it adds nothing beyond IController.IView.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;

public interface ScanView extends IController.IView {
}
