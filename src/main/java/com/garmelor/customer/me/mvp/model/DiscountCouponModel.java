/*
 * Declares an empty interface that gives its implementers no contract.
 */
package com.garmelor.customer.me.mvp.model;


public interface DiscountCouponModel {


}
