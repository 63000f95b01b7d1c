/*
 * Holds one grid tile: a drawable resource id and its display title.
 */
package com.garmelor.customer.car_life.mvp.model;

/**
 * 功能模块
 */
public class GridModel {
    public int imageRes;
    public String title;
}
