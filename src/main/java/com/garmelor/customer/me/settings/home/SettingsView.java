/*
 * Callbacks the settings presenter uses to report whether an avatar upload succeeded or failed.
 */
package com.garmelor.customer.me.settings.home;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;

public interface SettingsView extends IController.IView {

    //上传用户头像成功
    void updateHeadImgSucc(BaseBean baseBean);

    //上传用户头像失败
    void updateHeadImgFail(String msg);
}
