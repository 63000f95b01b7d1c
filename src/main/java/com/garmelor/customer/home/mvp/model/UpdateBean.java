/*
 * data is public and is also returned by getData. Its DataBean keeps the four strings private,
 * with getters and no setters, so callers can only read them; turning versionNo into a number is
 * left to them.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

/**
 * Latest app version: versionNo is an integer version code, forceUpdate "1" means forced.
 */
public class UpdateBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionNo;
        private String forceUpdate;
        private String downUrl;
        private String updateDescription;

        public String getVersionNo() {
            return versionNo;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }
    }
}
