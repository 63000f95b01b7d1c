/*
 * Response model grouping CarBean.DataBean entries by label: each DataBean carries a label's code,
 * name and number together with its own list.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;


public class MerchantLabelCarBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String labelCode;
        public String labelName;
        public String labelNo;
        public List<CarBean.DataBean> list;

    }
}
