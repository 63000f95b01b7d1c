/*
 * View contract for paged lists: success delivers a BaseListBean, failure a message, each with an
 * int requestType.
 */
package com.garmelor.customer.me.comm_refresh_list;

import com.garmelor.basecore.mvp.IController;

import java.util.Map;

/**
 * 功能：所有列表--view接口
 */

public interface BaseListView extends IController.IView {
    void getPageDataSucc(BaseListBean pageData, int requestType);
    void getPageDataFail(String msg, int requestType);
    void putExtras(Map<String,String> params);
}
