/*
 * Holds a vehicle brand response as public fields: a list of brands, each with its series, and
 * each series with its models. Brands implement IndexableEntity so an indexable list can group
 * them. brandName serves as the index text, and pinYin receives the pinyin form that the indexing
 * library hands back.
 */
package com.garmelor.customer.home.mvp.section;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class VehicleBrandBean extends BaseBean {

    public List<BrandBean> data;

    /**
     * The index text and brandName are the same field, so setFieldIndexBy overwrites brandName
     * itself.
     */
    public static class BrandBean implements IndexableEntity{

        public String id;
        public String brandId;
        public String brandNo;
        public String brandName;
        public String logo;
        public String pinYin;
        public List<SeriesBean> series;

        @Override
        public String getFieldIndexBy() {
            return brandName;
        }

        @Override
        public void setFieldIndexBy(String indexField) {

            this.brandName = indexField;

        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            // Set through the indexing interface, replacing any pinYin already held.
            this.pinYin = pinyin;
        }

        public static class SeriesBean{

            public String id;
            public String seriesNo;
            public String seriesName;
            public String seriesGroupName;
            public String series_img;
            public List<ModelBean> model;


            public static class ModelBean{
                public String id;
                public String modelNo;
                public String modelName;
                public String seriesNo;
                public String seriesName;
                public String brandName;
                public String modelFullName;
                public String groupName;
                public String seriesYear;
                public String guidancePrice;
                public String logo;
                public String model_img;
            }

        }

    }

}
