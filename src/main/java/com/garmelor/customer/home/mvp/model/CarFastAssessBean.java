/*
 * Models a quick valuation response as a list of records. Each record has vehicle details and one
 * assess object. The assess object holds three price grades (normal, excellent, good), each with
 * purchase, personal and retail price strings.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CarFastAssessBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable{

        /**
         * resultSize is a string kept apart from resultList, and nothing here checks that it
         * matches the list length.
         */
        public String resultSize;
        public List<ResultListBean> resultList;

        public static class ResultListBean implements Serializable{

            public AssessBean assess;
            public String plateNum;
            public String color;
            public String brandName;
            public String seriesYear;
            public String city;
            public String firstregtime;
            public String seriesName;
            public String assessNo;
            public String vin;
            public String modelName;
            public String guidancePrice;
            public String modelNo;
            public String miles;
            public String logo;
            public String modelFullName;

            /**
             * The three grades share the CarPriceBean type, so each grade exposes the same three
             * price fields.
             */
            public static class AssessBean implements Serializable{

                public CarPriceBean normal;
                public CarPriceBean excellent;
                public CarPriceBean good;

                /**
                 * The prices are strings; a caller comparing grades must parse them first.
                 */
                public static class CarPriceBean implements Serializable{

                    public String purchase;
                    public String personal;
                    public String retail;
                }
            }
        }
    }
}
