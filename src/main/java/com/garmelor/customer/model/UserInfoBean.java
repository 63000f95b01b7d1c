/*
 * Wraps the login response: the inherited BaseBean part plus data, whose nested UserData carries
 * the mobile number, user number, token, encrypted OSS message and push alias.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;

/**
 * The login answer. Its data is cached under "user_info"; an empty instance posted on the bus
 * means the user has logged out.
 */
public class UserInfoBean extends BaseBean {

    public UserData data;

    /**
     * Serializable so a UserData can be written out whole; the private fields have only getters
     * here, while alias is read and written directly.
     */
    public static class UserData implements Serializable {
        private String mobile;
        private String userNo;
        private String token;
        /**
         * DES-encrypted JSON with the OSS access key and secret.
         */
        private String ossMessage;
        /**
         * Push alias of this user.
         */
        public String alias;

        public String getMobile() {
            return mobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getToken() {
            return token;
        }

        public String getOssMessage() {
            return ossMessage;
        }
    }
}
