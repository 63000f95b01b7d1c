/*
 * Callback contract for loading home categories: the presenter reports either the HomeV4Bean or a
 * failure message.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.HomeV4Bean;

public interface HomeV4View extends IController.IView {

    void getCategoriesSuccess(HomeV4Bean beans);

    void getCategoriesFailed(String message);
}
