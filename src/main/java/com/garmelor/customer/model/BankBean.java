/*
 * Holds the bank list reply. data is a list of entries, and each entry has a display name, a short
 * code and a card type, all kept as Strings. Every entry in the sample is typed DEBIT.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class BankBean extends BaseBean {


    /**
     * stateCode : 0
     * data : [{"bankName":"中国邮政储蓄银行","bankNum":"PSBC","bankType":"DEBIT"},{"bankName":"招商银行","bankNum":"CMB","bankType":"DEBIT"},{"bankName":"中国银行","bankNum":"BOC","bankType":"DEBIT"},{"bankName":"中国农业银行","bankNum":"ABC","bankType":"DEBIT"},{"bankName":" 中国建设银行","bankNum":"CCB","bankType":"DEBIT"},{"bankName":" 中国工商银行","bankNum":"ICBC","bankType":"DEBIT"},{"bankName":"中国民生银行","bankNum":"CMBC","bankType":"DEBIT"},{"bankName":"中国交通银行","bankNum":"BOCO","bankType":"DEBIT"},{"bankName":"中国光大银行","bankNum":"CEB","bankType":"DEBIT"},{"bankName":"广发银行","bankNum":"CGB","bankType":"DEBIT"},{"bankName":"中信银行","bankNum":"ECITIC","bankType":"DEBIT"},{"bankName":"中国华夏银行","bankNum":"HXB","bankType":"DEBIT"},{"bankName":"北京银行","bankNum":"BOB","bankType":"DEBIT"},{"bankName":"平安银行","bankNum":"SPABANK","bankType":"DEBIT"},{"bankName":"浦发银行","bankNum":"SPDB","bankType":"DEBIT"},{"bankName":"北京农商银行","bankNum":"BJRCB","bankType":"DEBIT"},{"bankName":"兴业银行","bankNum":"CIB","bankType":"DEBIT"}]
     */

    public List<Data> data;

    /**
     * In the sample, some bankName values start with a space while no bankNum does. So trim names
     * before comparing or showing them, and match entries on bankNum.
     */
    public static class Data {

        /**
         * bankName : 中国邮政储蓄银行
         * bankNum : PSBC
         * bankType : DEBIT
         */

        public String bankName;
        public String bankNum;
        public String bankType;

    }
}
