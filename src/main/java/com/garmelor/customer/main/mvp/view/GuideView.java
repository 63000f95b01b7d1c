/*
 * Callback contract through which guide data results, or an error message, reach the view.
 */
package com.garmelor.customer.main.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.main.mvp.model.GuidePagesBean;

public interface GuideView extends IController.IView {
    void onGuideSuccess(GuidePagesBean bean);

    void onGuideFailure(String error);
}
