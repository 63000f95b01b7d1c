/*
 * Response model whose data lists entries with title, lable, image and price strings, a
 * UserInfoModel, comment and star counts as longs, and TagModel tags.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class SelfDrivingBean extends BaseBean {



    public List<SelfDrivingModel> data;

    public static class SelfDrivingModel {

        public String title;
        public String lable;
        public String img;
        public String price;
        public UserInfoModel userInfoModel;
        public long commentCount;
        public long starCount;
        public List<TagModel> tags;
    }

}
