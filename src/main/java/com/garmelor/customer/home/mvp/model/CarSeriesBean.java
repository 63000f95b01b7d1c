/*
 * Models car series grouped under group names. Each group entry holds an id, group name, series
 * name, series number and image.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CarSeriesBean extends BaseBean{


    public DataBean data;

    /**
     * Only GroupListBean implements Serializable here, so a single series entry can be serialized
     * but these outer holders cannot.
     */
    public static class DataBean {

        public List<ResultListBean> resultList;

        public static class ResultListBean {

            public String groupName;
            public List<GroupListBean> groupList;

            public static class GroupListBean implements Serializable{

                public String id;
                public String seriesGroupName;
                public String seriesName;
                public String seriesNo;
                public String seriesImg;
            }
        }
    }
}
