/*
 * Response body for list requests: the base response fields plus a data list of T items.
 */
package com.garmelor.customer.me.comm_refresh_list;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

/**
 * 功能：请求列表--json
 */

public class BaseListBean<T> extends BaseBean {

    public List<T> data;

}
