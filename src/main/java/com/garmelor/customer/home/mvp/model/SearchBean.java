/*
 * Plain holder of a tag with a key and a value string.
 */
package com.garmelor.customer.home.mvp.model;

public class SearchBean {


    public String tag;
    public String key;
    public String value;
}
