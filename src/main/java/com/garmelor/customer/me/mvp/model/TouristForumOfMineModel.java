package com.garmelor.customer.me.mvp.model;


/**
 * Empty model contract for the forum screen.
 */
public interface TouristForumOfMineModel {


}
