/*
 * Response carrying one record of url, key, page and X/Y position values, all held as strings.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;

public class WithholdAgreementBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String url;
        public String key;
        public String positionX;
        public String positionY;
        public String page;
    }
}
