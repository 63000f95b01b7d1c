/*
 * Holds a list of guarantor entries, each with number, loan number, name, ID, mobile, address, and
 * a relation code with its display text, all Strings.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class GuarantorInfoBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * guaPersonNo : 20180118001
         * loanNo : LA2018011500000001
         * guaPersonName :
         * guaPersonCertNo :
         * guaPersonMobile :
         * guaPersonAddr :
         * guaRelation : D
         * guaRelationMessage : 子女
         */

        public String guaPersonNo;
        public String loanNo;
        public String guaPersonName;
        public String guaPersonCertNo;
        public String guaPersonMobile;
        public String guaPersonAddr;
        /**
         * guaRelation is the code (D in the sample) and guaRelationMessage its text; match on the
         * code and show the message.
         */
        public String guaRelation;
        public String guaRelationMessage;

    }
}
