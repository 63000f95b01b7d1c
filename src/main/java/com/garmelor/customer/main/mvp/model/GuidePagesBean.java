/*
 * Response body of the guided request; the shown screens read only the first entry's imageUrl
 * (launcher) and loadingImgUrl (guide).
 */
package com.garmelor.customer.main.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class GuidePagesBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String coverPhotoUrl;
        public String gmtUpdate;
        public String imageUrl;
        public String location;
        public List<String> loadingImgUrl;
        public String title;
        public String url;

    }

}
