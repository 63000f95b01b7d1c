/*
 * Runs three message requests for a MessageNoticeView: per-type statistics, a paged message list
 * and deletion. Each method packs its arguments into a string parameter map, creates a ServiceApi
 * with RetrofitUtil and registers the call with addDisposable. The callback then forwards the bean
 * or the error message to the view. No state is kept between calls, so the caller supplies the
 * page position and message type each time.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.MessageNoticeBean;
import com.garmelor.customer.home.mvp.model.MessagesStatisticalBean;
import com.garmelor.customer.home.mvp.view.MessageNoticeView;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageNoticeView> {
    public MessagePresenter(MessageNoticeView mView) {
        super(mView);
    }

    public void getMessagesStatistical(String messageType) {
        Map<String, String> params = new HashMap<>();
        params.put("messageType", messageType);
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.messagesStatistical(params), new ICallBack<MessagesStatisticalBean>() {
            @Override
            public void onSuccess(MessagesStatisticalBean messagesStatisticalBean) {
                mView.onStatisticalSuccess(messagesStatisticalBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onStatisticalFailure(errorMessage);
            }
        });
    }

    /**
     * isLoadMore is not sent to the server. It is captured by the callback and handed back
     * unchanged with both success and failure, so the view knows which kind of request a reply
     * answers. Paging values are sent as decimal strings; for example, page 2 becomes "2".
     */
    public void getMessageList(int currentPage, int pageSize, String messageType, boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("messageType", messageType);
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.listMessage(params), new ICallBack<MessageNoticeBean>() {
            @Override
            public void onSuccess(MessageNoticeBean messageNoticeBean) {
                mView.onSuccess(messageNoticeBean, isLoadMore);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onFailure(errorMessage, isLoadMore);
            }
        });
    }

    /**
     * All four identifiers are passed through as strings exactly as given. The reply is a plain
     * StringBean handed to deletMsgSucces.
     */
    public void deleteMessage(String removeMethod,String id,String messageFlag,String messageType) {
        Map<String, String> params = new HashMap<>();
        params.put("removeMethod", removeMethod);
        params.put("id", id);
        params.put("messageFlag", messageFlag);
        params.put("messageType", messageType);
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.deleteMsg(params), new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean stringBean) {
                mView.deletMsgSucces(stringBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.deletMsgFail(errorMessage);
            }
        });
    }
}
