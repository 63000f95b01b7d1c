/*
 * Response bean carrying a list of follow-relation rows whose fields are all plain strings. Each
 * row implements ISeqNum, so shared code can read its sequence key through that interface without
 * knowing this concrete type.
 */
package com.garmelor.customer.me.mvp.model;

import com.garmelor.basecore.grobal.ISeqNum;
import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class MyFansAndFollowBean extends BaseBean{



   public List<MyFansAndFollowModel> data;

    public static class MyFansAndFollowModel implements ISeqNum {

        public String id;
        public String seqNum;
        public String fromMember;
        public String toMember;
        public String attentionTime;
        public String createUserCode;
        public String gmtCreate;
        public String himUserCode;
        public String nickName;
        public String attenToFlag;
        public String attenFlag;
        public String avatarUri;

        /**
         * Returns the seqNum field unchanged; no parsing, trimming or defaulting happens here.
         */
        @Override
        public String getSeqNum() {
            return seqNum;
        }
    }
}
