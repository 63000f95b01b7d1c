/*
 * Reply type; data pairs the merchant number with the corporate name, both kept as plain strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

/**
 * A merchant's number and company name.
 */
public class MerchantInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String merchantNo;
        public String corpName;
    }
}
