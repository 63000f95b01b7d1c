/*
 * Serializable response fields, all kept as strings, which StringBean extends.
 */
package com.garmelor.basecore.http;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String code;
    public String success;
    public String count;
    public String message;

}
