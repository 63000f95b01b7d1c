/*
 * Plain holder of a nickname, avatar, watched flag and int id.
 */
package com.garmelor.customer.home.mvp.model;


public class UserInfoModel {

    public String nickname;
    public String avatar;
    public boolean hasWatched;
    public int id;
}
