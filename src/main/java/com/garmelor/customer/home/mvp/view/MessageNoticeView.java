package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.MessageNoticeBean;
import com.garmelor.customer.home.mvp.model.MessagesStatisticalBean;

/**
 * isLoadMore tells a pull-to-refresh apart from a load-more, so the view can replace or append the
 * list.
 */
public interface MessageNoticeView extends IController.IView {

    void onSuccess(MessageNoticeBean bean, boolean isLoadMore);

    void onFailure(String errorMsg, boolean isLoadMore);

    void onStatisticalSuccess(MessagesStatisticalBean bean);

    void onStatisticalFailure(String errorMsg);

    void deletMsgSucces(StringBean bean);

    void deletMsgFail(String errorMsg);
}
