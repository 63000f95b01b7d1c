/*
 * Picture slot: TYPE_ADD marks the add entry, TYPE_IMAGE an image with src, remotePath and
 * progress.
 */
package com.garmelor.customer.use_car.mvp.model;

public class ImageModel {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_IMAGE = 1;

    public int id;
    public String src;
    public String remotePath;
    public int type;
    public int progress;
}
