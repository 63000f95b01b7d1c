/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.garmelor.customer.me.mvp.model;


public interface MyDraftModel {


}
