package com.garmelor.customer.model;

/**
 * One relationship option; tag and name can hold the same text.
 */
public class ContactRelationshipBean {


    /**
     * tag : 朋友
     * name : 朋友
     */

    public String tag;
    public String name;


}
