/*
 * Response with one store record: name, float lat and lon, price, a star string, a comment count
 * and two integer counts, getFree and outFree.
 */
package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.basecore.http.BaseBean;

/** 
 * des: 门店
 **/
public class CompanyModel extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public long commentCount;
        public int getFree;
        public float lat;
        public float lon;
        public String name;
        public int outFree;
        public long price;
        public String star;
    }
}
