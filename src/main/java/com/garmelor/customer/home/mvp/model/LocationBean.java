/*
 * Reply type whose data gives the province and the city, each both as a code string and as a
 * display name.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

/**
 * Province and city of a position.
 */
public class LocationBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String provinceNo;
        public String provinceName;
        public String cityNo;
        public String cityName;
    }
}
