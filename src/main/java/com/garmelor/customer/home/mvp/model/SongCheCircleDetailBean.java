/*
 * Response model for one published item's details: data bundles a PublishModel with counts, flags
 * and publisher fields, a PublishContentModel with the body text, and a list of AdvertisementModel
 * entries. Only AdvertisementModel is Parcelable, so it is the one part that can be placed in a
 * Parcel or Bundle without converting it.
 */
package com.garmelor.customer.home.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmelor.basecore.http.BaseBean;

import java.util.ArrayList;
import java.util.List;


public class SongCheCircleDetailBean extends BaseBean {

    public SongCheCircleDetailModel data;

    public static class SongCheCircleDetailModel {
        public PublishModel publishVO;
        public PublishContentModel publishContentVO;
        /**
         * Declared as ArrayList, the concrete type Bundle.putParcelableArrayList accepts for a
         * list of Parcelable entries.
         */
        public ArrayList<AdvertisementModel> advermentVOList;
    }

    public static class PublishModel {
        public String id;
        public String title;
        public String categoryNo;
        public String informationNo;
        public String weight;
        public String coverPic;
        public String publishNo;
        public String coverWidth;
        /**
         * Counts such as factThumbNum, showThumbNum, collectionNum, commentNum and playNum are
         * strings; parse them before any arithmetic.
         */
        public String factThumbNum;
        public String showThumbNum;
        public String flag;
        public String coverHeight;
        public String collectionNum;
        public String commentNum;
        public String commentFlag;
        public String thumbFlag;
        public String collFlag;
        public String attentIFlag;
        public String attentHimFlag;
        public String publishUser;
        public String publishUrl;
        public String playNum;
        public String publisherHead;
        public String essence_flag;
        public String relationContentFlag;
        public String publisher;
        public String publishTime;
        public String publisherName;
        public List<TagModel> labelVOList;
    }

    public static class PublishContentModel {
        public String gmtCreate;
        public String gmtModified;
        public String contentNo;
        public String contentTitle;
        public String content;
        public String author;
        public String createUserCode;
        public String modifiedUserCode;
        public String onlyShowBody;
    }

    public static class AdvertisementModel implements Parcelable {
        public String advermentNo;
        public String advermentTitle;
        public String coverUrl;
        public String linkUrl;
        public String status;
        public String gmtCreate;
        public String gmtModified;
        public String position;
        public String sortNo;
        public String contentType;

        /**
         * Reads the ten fields in the exact order writeToParcel writes them; a Parcel stores no
         * field names, so reordering either side shifts every later value into the wrong field.
         */
        protected AdvertisementModel(Parcel in) {
            advermentNo = in.readString();
            advermentTitle = in.readString();
            coverUrl = in.readString();
            linkUrl = in.readString();
            status = in.readString();
            gmtCreate = in.readString();
            gmtModified = in.readString();
            position = in.readString();
            sortNo = in.readString();
            contentType = in.readString();
        }

        /**
         * Required by Parcelable; Android calls createFromParcel to rebuild one entry and newArray
         * to size arrays when reading a list back.
         */
        public static final Creator<AdvertisementModel> CREATOR = new Creator<AdvertisementModel>() {
            @Override
            public AdvertisementModel createFromParcel(Parcel in) {
                return new AdvertisementModel(in);
            }

            @Override
            public AdvertisementModel[] newArray(int size) {
                return new AdvertisementModel[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One writeString per field, mirroring the constructor's order; writeString also
            // records null, so a null field reads back as null.
            dest.writeString(advermentNo);
            dest.writeString(advermentTitle);
            dest.writeString(coverUrl);
            dest.writeString(linkUrl);
            dest.writeString(status);
            dest.writeString(gmtCreate);
            dest.writeString(gmtModified);
            dest.writeString(position);
            dest.writeString(sortNo);
            dest.writeString(contentType);
        }
    }
}
