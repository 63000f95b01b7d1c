/*
 * Response whose data is a list of keyword and value string pairs, extending BaseBean.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SensitiveWordBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String keyword;
        public String value;
    }
}
