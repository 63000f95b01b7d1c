/*
 * Holds a response whose data is a list of advert entries, each with title, image, cover photo,
 * link, location and update-time strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class AdvertsBean extends BaseBean{

    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String imageUrl;
        public String coverPhotoUrl;
        public String url;
        public String location;
        public String gmtUpdate;
    }
}
