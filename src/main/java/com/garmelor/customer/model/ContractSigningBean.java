/*
 * Holds one signing payload: loan number, amount, sign mode, status, and a list of contracts with
 * name, seq and url. Both levels are Serializable, so the payload fits in a Bundle.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ContractSigningBean extends BaseBean {


    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * loanNo : LA2018010500000104
         * financingAmt : 65000
         * signWay : L
         * onlineSignStatus : 0
         * contractList : [{"name":"合同","seq":"1","url":""}]
         */

        public String loanNo;
        public String financingAmt;
        public String signWay;
        public String onlineSignStatus;
        public List<ContractListBean> contractList;

        public static class ContractListBean implements Serializable{
            /**
             * name : 合同
             * seq : 1
             * url :
             */

            public String name;
            /**
             * A String ("1" in the sample), so parse it before ordering contracts, because as text
             * "10" sorts before "2".
             */
            public String seq;
            public String url;
        }
    }
}
