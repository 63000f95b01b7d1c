/*
 * Response model with no fields of its own beyond BaseBean.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

public class CouponCenterBean extends BaseBean {

}
