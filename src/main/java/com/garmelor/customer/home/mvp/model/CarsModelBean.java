/*
 * Models a response of car models grouped by groupName, with a result size and a group list per
 * group. Each entry gives model, series, brand and price details as strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CarsModelBean extends BaseBean{


    public DataBean data;

    public static class DataBean implements Serializable{

        /**
         * resultSize is a string set apart from resultList; nothing here keeps the two in step.
         */
        public String resultSize;
        public List<ResultListBean> resultList;

        public static class ResultListBean implements Serializable{

            public String groupName;
            public List<GroupListBean> groupList;

            /**
             * Unlike CarSeriesBean, every level of this tree implements Serializable, so a whole
             * response can be serialized.
             */
            public static class GroupListBean implements Serializable{

                public String id;
                public String modelNo;
                public String modelName;
                public String seriesNo;
                public String seriesYear;
                public String seriesName;
                public String brandNo;
                public String brandName;
                public String logo;
                public String seriesGroupName;
                public String modelImg;
                public String modelFullName;
                public String gmtCreate;
                /**
                 * guidancePrice and engineExhaustForFloat are strings and must be parsed before
                 * any numeric comparison.
                 */
                public String guidancePrice;
                public String engineExhaustForFloat;
            }
        }
    }
}
