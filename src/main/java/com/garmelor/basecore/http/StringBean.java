/*
 * Adds a string data field to the shared BaseBean response fields.
 */
package com.garmelor.basecore.http;

public class StringBean extends BaseBean {

    public String data;

}
