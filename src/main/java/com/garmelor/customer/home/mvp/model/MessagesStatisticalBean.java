/*
 * Response model carrying one data object of unread totals for a member; each total is a String,
 * so parse it before adding or comparing, since as text "10" sorts below "9".
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

public class MessagesStatisticalBean extends BaseBean {
    public DataBean data;

    public static class DataBean {

        public String memberNo;
        public String unReadMarketingTotal;
        public String unReadMessageTotal;
        public String unReadPublicNoticeTotal;
        public String unReadTotal;
        public String unReadbusinessTotal;
    }
}
