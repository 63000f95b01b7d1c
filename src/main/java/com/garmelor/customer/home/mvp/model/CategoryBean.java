/*
 * Models a response whose data is a list of published content items. Each item carries publisher,
 * cover, counts, flags, resource links and a list of TagModel labels. Items implement ISeqNum by
 * exposing their seqNum string.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.grobal.ISeqNum;
import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class CategoryBean extends BaseBean {

    public List<CategoryModel> data;

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * CategoryBean and can only be built through one.
     */
    public class CategoryModel  implements ISeqNum {

        public String publisherHead;
        public String publisher;
        public String publishTime;
        public String coverHeight;
        public String publisherName;
        public String thumbFlag;
        public String commentFlag;
        public String categoryNo;
        public String coverPic;
        public String attentHimFlag;
        public String relationContentFlag;
        public String showThumbNum;
        public String title;
        public String flag;
        public String attentIFlag;
        public String playNum;
        public String resourceUrl;
        public String publishUrl;
        public String commentNum;
        public String publishNo;
        public String seqNum;
        /**
         * Returns the raw seqNum string, which is null if the response did not supply it.
         */
        @Override
        public String getSeqNum() {
            return seqNum;
        }
        public String id;
        public String publishUser;
        public String coverWidth;
        public String weight;
        public String informationNo;
        public String factThumbNum;
        /**
         * Labels are TagModel objects, the same entity type whose table DaoMaster creates.
         */
        public List<TagModel> labelVOList;
        /**
         * 1--链接  2--文章    3--短视频
         */
        public static final  String TYPE_LINK="1";
        /**
         * These are compile-time string constants, so they can sit in this inner class and be
         * compared with equals against a type string.
         */
        public static final  String TYPE_ARTICLE="2";

        public static final  String TYPE_SHORT_VIDEO="3";
    }
}
