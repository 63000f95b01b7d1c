/*
 * Response model whose data is a list of notice messages, each with title, content, link, type and
 * flag fields held as strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MessageNoticeBean extends BaseBean {

    public List<MessageData> data;

    /**
     * Serializable, so a single message can be written whole into a Bundle or Intent extra.
     */
    public static class MessageData implements Serializable {


        public String content;
        public String gmtCreate;
        public String id;
        public String linkUrl;
        public String memberNo;
        public String messageFlag;
        public String messageNotifyId;
        public String messageType;
        public String title;
    }
}
