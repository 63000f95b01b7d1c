/*
 * Declares an empty interface with no methods or constants.
 */
package com.garmelor.customer.me.mvp.model;


public interface ShortVideoOfMineModel {


}
