/*
 * Declares an empty interface that imposes no contract on implementers.
 */
package com.garmelor.customer.me.mvp.model;


public interface SongCheCircleOfMineModel {


}
