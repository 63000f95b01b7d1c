/*
 * Response model whose data lists entries with an image, a UserInfoModel, comment, star and visit
 * counts as longs, TagModel tags and a lable string.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class TouristForumBean extends BaseBean {



    public List<TouristForumModel> data;

    public static class TouristForumModel {

        public String img;
        public UserInfoModel userInfoModel;
        public long commentCount;
        public long starCount;
        public List<TagModel> tags;
        public long visited;
        public String lable;
    }
}
