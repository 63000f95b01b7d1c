/*
 * Response model whose data lists replies to a comment, each with the replier's nickname and
 * avatar, reply text and time, and several flag fields.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class ReplyCommentBean extends BaseBean {


    public List<ReplyCommentModel> data;

    public static class ReplyCommentModel {


        public String attenFlag;
        public String attenToFlag;
        public String avatarUri;
        public String commentNo;
        public String factThumbNum;
        public String id;
        public String nickName;
        public String replyComment;
        public String replyFlag;
        public String replyNo;
        public String replyTime;
        public String replyUserNo;
        /**
         * Counts, flags and seqNum are strings too, so numeric ordering or arithmetic needs
         * parsing first.
         */
        public String seqNum;
        public String showFlag;
        public String showThumbNum;
        public String thumbFlag;
    }
}
