package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

public class CouponBean extends BaseBean {

}
