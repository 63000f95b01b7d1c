/*
 * Presenter for the version info screen that only binds VersionInfoView to the base presenter and
 * sends no requests.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.view.VersionInfoView;

/**
 * Description:版本信息的控制器类
 */
public class VersionInfoPresenter extends BasePresenter<VersionInfoView> {

    public VersionInfoPresenter(VersionInfoView view) {
        super(view);
    }

}
