/*
 * Holds one banner's title, image link and target link as strings.
 */
package com.garmelor.customer.home.mvp.model;

public class BannerBean {

    public String title;
    public String imgUrl;

    public String url;
}
