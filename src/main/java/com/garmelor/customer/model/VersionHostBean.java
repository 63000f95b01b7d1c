/*
 * Response whose data is a plain list of strings, extending BaseBean.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class VersionHostBean extends BaseBean {

    public List<String> data;

}
