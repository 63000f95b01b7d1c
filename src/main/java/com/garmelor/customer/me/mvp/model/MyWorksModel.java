/*
 * Declares an empty interface; implementers gain no methods from it.
 */
package com.garmelor.customer.me.mvp.model;


public interface MyWorksModel {


}
