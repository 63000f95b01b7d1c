/*
 * Two separate requests report here: onSuccess and onFailure for the BankCardBean, and the
 * onMemberInfo pair for the MemberInfoBean, each failure with its message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.BankCardBean;
import com.garmelor.customer.model.MemberInfoBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface BankCardView extends IController.IView {

    void onFailure(String msg);

    void onMemberInfoFailure(String msg);

    void onMemberInfoSuccess(MemberInfoBean data);

    void onSuccess(BankCardBean data);
}
