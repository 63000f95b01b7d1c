/*
 * Declares an empty interface that adds no members to implementers.
 */
package com.garmelor.customer.me.mvp.model;


public interface MyScoresModel {


}
