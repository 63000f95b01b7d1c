/*
 * Each category entry holds only three public strings and no behaviour; data keeps the reply's
 * list in the order received.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

/**
 * Content categories of the home page, one tab each, in order.
 */
public class HomeV4Bean extends BaseBean {

    public List<HomeV4Model> data;

    public static class HomeV4Model {
        public String categoryFlag;
        public String categoryNo;
        public String categoryName;
    }
}
