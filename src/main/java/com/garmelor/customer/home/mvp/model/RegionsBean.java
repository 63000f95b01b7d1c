/*
 * Response model for region data in two shapes: data is a province, city and district tree, and
 * areaList is a tree of Addresses nested three levels deep. CityBean is the entry given to an
 * indexable list from the indexablerv library, which indexes cities by the text getFieldIndexBy
 * returns.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class RegionsBean extends BaseBean {


    public List<Addresses> areaList;
    public List<Province> data;

    public static class Province implements Serializable {


        public String provinceId;
        public String provinceName;
        public List<CityBean> cityList;

        public static class CityBean implements Serializable, IndexableEntity {


            public String cityId;
            public String cityName;
            public String pinyin;
            public List<DistrictBean> districtList;

            public static class DistrictBean implements Serializable {

                public String districtId;
                public String districtName;
            }

            /**
             * The index library reads cityName as the text to index.
             */
            @Override
            public String getFieldIndexBy() {
                return cityName;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                this.cityName = indexField;
            }

            /**
             * Stores the pinyin form handed back by the library in the pinyin field.
             */
            @Override
            public void setFieldPinyinIndexBy(String indexField) {
                this.pinyin = indexField;
            }
        }
    }

    public static class Addresses {
        public String adcode;
        public String center;
        public String citycode;
        public List<DistrictsBeanX> districts;
        public String level;
        public String name;

        public static class DistrictsBeanX {

            public String adcode;
            public String center;
            public String citycode;
            public String level;
            public String name;
            public List<DistrictsBean> districts;

            /**
             * Innermost level; it has no districts list, so the Addresses tree stops three levels
             * down.
             */
            public static class DistrictsBean {

                public String adcode;
                public String center;
                public String citycode;
                public String level;
                public String name;
            }
        }
    }
}
