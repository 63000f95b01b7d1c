/*
 * Callbacks through which ChangeNickPresenter reports the result of a nickname change.
 */
package com.garmelor.customer.me.settings.nick;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;

public interface ChangeNickView extends IController.IView{

    //修改昵称成功
    void changeNickSucc(BaseBean baseBean);

    //修改昵称失败
    void changeNickFail(String msg);

}
