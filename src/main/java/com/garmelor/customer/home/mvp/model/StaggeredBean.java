/*
 * Response model whose data lists cards with title, image and play strings, a float ratio, a
 * UserInfoModel, an int type and comment and star counts.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class StaggeredBean extends BaseBean {
    /**
     * Named values for comparing against StaggeredModel.type.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_SHORT_VIDEO = 2;


    public List<StaggeredModel> data;

    public static class StaggeredModel {
        public String title;
        public String img;
        public String play;
        public float ratio;
        public UserInfoModel userInfoModel;
        public int type;
        public long commentCount;
        public long starCount;
    }
}
