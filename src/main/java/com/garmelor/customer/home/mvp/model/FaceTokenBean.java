/*
 * needCallFace is a string, not a boolean, so callers compare text rather than test a flag.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

/**
 * Token for the face liveness check; needCallFace "true" means the check must be run.
 */
public class FaceTokenBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String token;
        public String needCallFace;
    }
}
