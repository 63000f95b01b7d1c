/*
 * Holds article text in content and a picture link string in picUrlStr.
 */
package com.garmelor.customer.home.mvp.model;

public class ArticleModel {

    public String content;
    public String picUrlStr;
}
