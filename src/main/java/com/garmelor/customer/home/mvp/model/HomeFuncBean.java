/*
 * Plain mutable holder with public fields and no behaviour; nothing checks its values.
 */
package com.garmelor.customer.home.mvp.model;

/**
 * One entry of the home function grid: icon resource, shown name and the tag that identifies it.
 */
public class HomeFuncBean {

    public int icon;
    public String name;
    public String tag;
}
