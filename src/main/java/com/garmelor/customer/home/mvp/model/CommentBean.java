/*
 * Models a response whose data is a list of comments. Each CommentModel carries comment text,
 * author, flags, counts and picture URLs, and implements ISeqNum and Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. CREATOR rebuilds
 * instances from a Parcel through that constructor.
 */
package com.garmelor.customer.home.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmelor.basecore.grobal.ISeqNum;
import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class CommentBean extends BaseBean{

    public List<CommentModel> data;

    /**
     * Declared static so that CREATOR, a static field, can construct instances without an
     * enclosing CommentBean.
     */
    public static   class CommentModel implements ISeqNum,Parcelable {
        /**
         * seqNum is returned by getSeqNum.
         */
        public String seqNum;

        public String attenFlag;
        public String comment;
        public String commentFlag;
        public String commentNo;
        public String commentTime;
        public String commentUserNo;
        public String factThumbNum;
        public String id;
        public String publishNo;
        public String showFlag;
        public String showThumbNum;

        public String attenToFlag;
        public String avatarUri;
        public String nickName;

        public String thumbFlag;
        public String replyNum;

        @Override
        public String getSeqNum() {
            return seqNum;
        }

        public List<String> picUrl;

        /**
         * Reads the strings in exactly the order writeToParcel writes them. Reordering or adding a
         * field on only one side shifts every later value into the wrong field.
         */
        protected CommentModel(Parcel in) {
            comment = in.readString();
            commentFlag = in.readString();
            commentNo = in.readString();
            commentTime = in.readString();
            commentUserNo = in.readString();
            factThumbNum = in.readString();
            id = in.readString();
            publishNo = in.readString();
            showFlag = in.readString();
            showThumbNum = in.readString();
            attenFlag = in.readString();
            attenToFlag = in.readString();
            avatarUri = in.readString();
            nickName = in.readString();
            thumbFlag = in.readString();
            replyNum = in.readString();
            // Pairs with writeStringList, so a null picUrl comes back as null and a list comes
            // back as a new ArrayList.
            picUrl = in.createStringArrayList();
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel delegates to the protected
         * constructor, and newArray returns an array of the requested size filled with nulls.
         */
        public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
            @Override
            public CommentModel createFromParcel(Parcel in) {
                return new CommentModel(in);
            }

            @Override
            public CommentModel[] newArray(int size) {
                return new CommentModel[size];
            }
        };

        /**
         * Returns 0 because the parcel holds only strings and a string list, with no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(comment);
            dest.writeString(commentFlag);
            dest.writeString(commentNo);
            dest.writeString(commentTime);
            dest.writeString(commentUserNo);
            dest.writeString(factThumbNum);
            dest.writeString(id);
            dest.writeString(publishNo);
            dest.writeString(showFlag);
            dest.writeString(showThumbNum);
            dest.writeString(attenFlag);
            dest.writeString(attenToFlag);
            dest.writeString(avatarUri);
            dest.writeString(nickName);
            dest.writeString(thumbFlag);
            dest.writeString(replyNum);
            dest.writeStringList(picUrl);
        }

    }
}
