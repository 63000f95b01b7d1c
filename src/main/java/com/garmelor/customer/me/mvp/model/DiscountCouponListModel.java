/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package com.garmelor.customer.me.mvp.model;


public interface DiscountCouponListModel {


}
