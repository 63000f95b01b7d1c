/*
 * Response bean wrapping a single statistics record of five string counters. The record implements
 * Parcelable, so it can travel through an Android Parcel, such as an Intent extra, and be rebuilt
 * by CREATOR.
 */
package com.garmelor.customer.me.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmelor.basecore.http.BaseBean;

public class StatisticsBean extends BaseBean{



    public StatisticsModel data;

    public static class StatisticsModel implements Parcelable {

        public String collections;
        public String like;
        public String fan;
        public String attention;
        public String works;

        /**
         * Reads the five strings in exactly the order writeToParcel writes them; changing the
         * order on either side would shift values into the wrong fields.
         */
        protected StatisticsModel(Parcel in) {
            collections = in.readString();
            like = in.readString();
            fan = in.readString();
            attention = in.readString();
            works = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR so Android can rebuild single instances and
         * arrays from a Parcel.
         */
        public static final Creator<StatisticsModel> CREATOR = new Creator<StatisticsModel>() {
            @Override
            public StatisticsModel createFromParcel(Parcel in) {
                return new StatisticsModel(in);
            }

            @Override
            public StatisticsModel[] newArray(int size) {
                return new StatisticsModel[size];
            }
        };

        /**
         * No file descriptors are written into the Parcel, so zero is returned.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the constructor's read order: collections, like, fan, attention,
         * works.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(collections);
            parcel.writeString(like);
            parcel.writeString(fan);
            parcel.writeString(attention);
            parcel.writeString(works);
        }
    }
}
