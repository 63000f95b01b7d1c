/*
 * Holds a single Serializable DataBean, not a list, whose String fields describe a card by its bin
 * prefix, type code, descriptions and number.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;

public class BankCardBinBean extends BaseBean{


    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * cardBin : 622207
         * cardDescription : 储蓄卡
         * payCode :
         * cardType : DC
         * bankDescription : XXXX 农业银行
         * bankCardNo :
         */

        public String cardBin;
        public String cardDescription;
        public String payCode;
        public String cardType;
        public String bankDescription;
        public String bankCardNo;
    }
}
