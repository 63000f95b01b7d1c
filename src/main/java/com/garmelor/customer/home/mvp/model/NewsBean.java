/*
 * Response model whose data lists news entries, each with title, image URLs, location, update time
 * and target URL as strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class NewsBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String coverPhotoUrl;
        public String gmtUpdate;
        public String imageUrl;
        public String location;
        public String title;
        public String url;

    }
}
