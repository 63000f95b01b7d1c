/*
 * Holds the member profile reply: one Serializable DataBean of String fields covering names,
 * avatar, contact details, ID, its auth status, sex and coordinates.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;

public class MemberInfoBean extends BaseBean {


    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * userName :
         * avatarUri :
         * email :
         * nickName :
         * mobile :
         * idcardAuthStatus : Y
         * addrNo :
         * certNo :
         * sex : M
         * longitude :
         * latitude :
         */

        public String userName;
        public String avatarUri;
        public String email;
        public String nickName;
        public String mobile;
        /**
         * A String flag whose sample value is Y; compare it with equals rather than parsing it as
         * a boolean.
         */
        public String idcardAuthStatus;
        public String addrNo;
        public String certNo;
        public String sex;
        public String longitude;
        public String latitude;
    }
}
