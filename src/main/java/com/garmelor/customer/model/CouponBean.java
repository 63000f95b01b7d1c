package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

/**
 * The coupon list reply; its rows, one coupon each, are read as CouponBeans too.
 */
public class CouponBean extends BaseBean {

    public List<CouponBean> data;
}
