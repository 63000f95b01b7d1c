/*
 * Holds a response listing recommended brands, each with logo, brand number and name, and
 * recommendation number, order and status strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CarsRecommBrandBean extends BaseBean{

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String logo;
        public String brandNo;
        public String brandName;
        public String recommNo;
        /**
         * recommOrder is a string, so sorting on it compares text unless the caller parses it.
         */
        public String recommOrder;
        public String recommStatus;
    }
}
