/*
 * Declares an empty interface with no members for implementers.
 */
package com.garmelor.customer.me.mvp.model;


public interface MyCoinModel {


}
