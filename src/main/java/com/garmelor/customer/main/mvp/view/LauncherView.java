/*
 * Adds version-host result callbacks to the guide callbacks it inherits.
 */
package com.garmelor.customer.main.mvp.view;

import com.garmelor.customer.model.VersionHostBean;

public interface LauncherView extends GuideView {

    void onSuccess(VersionHostBean bean);

    void onFailure(String error);
}
