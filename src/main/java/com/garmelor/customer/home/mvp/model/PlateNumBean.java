/*
 * Plain holder pairing a city short name with a plate number tag.
 */
package com.garmelor.customer.home.mvp.model;

public class PlateNumBean {


  public String cityShortName;
  public String plateNumTag;

}
