/*
 * Reply type for a loan request; the server's payload is read into data, which holds only loanNo.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

/**
 * Answer to a loan application: the number of the order it created.
 */
public class LoanBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String loanNo;
    }
}
