/*
 * Response whose data holds a single file path string, extending BaseBean.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

public class WithholdingAgreementSignBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String filePath;

    }
}
