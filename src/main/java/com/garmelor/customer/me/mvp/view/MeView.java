/*
 * One callback, through which the presenter hands the member's DataBean to setUserInfo.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.MemberInfoBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface MeView extends IController.IView {

    void setUserInfo(MemberInfoBean.DataBean data);
}
