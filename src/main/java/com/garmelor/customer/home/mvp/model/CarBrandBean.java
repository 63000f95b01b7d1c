/*
 * Models a car brand response as a list of groups, each with a groupName and a list of brand
 * entries. Both levels implement IndexableEntity from the indexablerv library. Groups take their
 * index text through setFieldPinyinIndexBy. Brands use brandName both to read and to set the index
 * text.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class CarBrandBean extends BaseBean{


    public DataBean data;

    public static class DataBean implements Serializable{

        public String resultSize;
        public List<ResultListBean> resultList;

        public static class ResultListBean implements Serializable,IndexableEntity {

            public String groupName;
            public List<GroupListBean> groupList;

            /**
             * Empty, so index text passed here is ignored for groups.
             */
            @Override
            public void setFieldIndexBy(String indexBy) {

            }

            /**
             * Overwrites groupName with the value passed in, so the group label changes to
             * whatever the index call supplies.
             */
            @Override
            public void setFieldPinyinIndexBy(String groupName) {
                this.groupName = groupName;
            }

            /**
             * Always returns null, so a group supplies no index text of its own.
             */
            @Override
            public String getFieldIndexBy() {
                return null;
            }

            public static class GroupListBean implements Serializable,IndexableEntity {

                public String id;
                public String brandName;
                public String brandNo;
                public String logo;
                public String initial;
                public String gmtCreate;

                /**
                 * Replaces brandName with the given text; it pairs with getFieldIndexBy below,
                 * which reads the same field.
                 */
                @Override
                public void setFieldIndexBy(String brandName) {
                    this.brandName = brandName;

                }

                /**
                 * Empty, so pinyin index text passed for a brand is discarded.
                 */
                @Override
                public void setFieldPinyinIndexBy(String pinyinIndex) {

                }

                /**
                 * The brand is indexed by its brandName, which may be null if the response left it
                 * out.
                 */
                @Override
                public String getFieldIndexBy() {
                    return brandName;
                }
            }
        }
    }
}
