/*
 * Three independent results arrive here: member info through the getMemberInfo pair, statistics
 * through the onGetStatistics pair, and setUserInfo. setUserInfo takes a UserInfoBean's UserData,
 * which is a different type from the MemberInfoBean given to getMemberInfoSuccess.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.me.mvp.model.StatisticsBean;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.UserInfoBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface MyView extends IController.IView {

    void getMemberInfoFailed(String errorMsg);

    void getMemberInfoSuccess(MemberInfoBean memberInfoBean);

    void onGetStatisticsFailed(String errorMsg);

    void onGetStatisticsSuccess(StatisticsBean statisticsBean);

    void setUserInfo(UserInfoBean.UserData userData);
}
