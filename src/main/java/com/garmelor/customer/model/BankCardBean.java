/*
 * Models the bound-card list reply. data holds one DataBean per card, and each DataBean is
 * Serializable, so a card can be put in a Bundle or Intent extra. Every field is a String except
 * checkTime.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BankCardBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable {
        /**
         * id : 11469
         * memberNo :
         * name :
         * openBankCode :
         * openBankName :
         * certNo :
         * bankMobile :
         * gmtModified : 2018-01-11 10:36:56
         * checkTime : null
         * status : 0
         * gmtCreate : 2018-01-11 10:36:56
         * cardName :
         * bankCardNo :
         * bankCode : ICBC
         * bankName : 中国工商银行
         * bankAddr :
         * bankCardType : C
         * bankLimit : 1
         */
        public String id;
        public String memberNo;
        public String name;
        public String openBankCode;
        public String openBankName;
        public String certNo;
        public String bankMobile;
        public String gmtModified;
        /**
         * Typed Object because the sample value is null; check its runtime type before casting it.
         */
        public Object checkTime;
        public String status;
        public String gmtCreate;
        public String cardName;
        public String bankCardNo;
        public String bankCode;
        public String bankName;
        public String bankAddr;
        public String bankCardType;
        public String bankLimit;
    }
}
