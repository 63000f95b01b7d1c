/*
 * Contract for the report result: the presenter signals success without data, or failure with a
 * message.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;

public interface ReportView extends IController.IView {

    void onReportSuccess();

    void onReportFailed(String errorMsg);
}
