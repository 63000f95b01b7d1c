package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The emergency contacts for a loan.
 */
public class EmergencyContactBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * id : 1
         * loanNo : LA2017110500000353
         * contactsName :
         * contactsMobile :
         * relativeName :
         * callContent :
         * memberNo :
         * gmtCreate : 2017-11-15 08:41:50
         * gmtModified : null
         * createUserCode : TEST001
         * modifiedUserCode : null
         * instancyRelative 0-- 父母 1-- 兄弟 ，2-- 配偶， 3-- 朋友， 4-- 同事
         */

        public String id;
        public String loanNo;
        public String contactsName;
        public String contactsMobile;
        /**
         * The relationship code: 0 parent, 1 sibling, 2 spouse, 3 friend, 4 colleague.
         */
        public String instancyRelative;
        public String relativeName;
        /**
         * Fields typed as Object may arrive as null from the server.
         */
        public Object callContent;
        public String memberNo;
        public String gmtCreate;
        public Object gmtModified;
        public String createUserCode;
        public Object modifiedUserCode;
    }
}
