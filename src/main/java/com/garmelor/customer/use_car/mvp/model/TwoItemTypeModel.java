/*
 * Gives a multi-type list one element class for two payload types: getItemType returns the type
 * fixed at construction, and nothing ties it to which of t or k is filled, so callers must keep
 * the two in step.
 */
package com.garmelor.customer.use_car.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list item of one of two kinds: t is set for one item type, k for the other.
 */
public class TwoItemTypeModel<T, K> implements MultiItemEntity {

    private T t;
    private K k;
    private int itemType;

    public TwoItemTypeModel(T t, K k, int itemType) {
        this.t = t;
        this.k = k;
        this.itemType = itemType;
    }

    public T getT() {
        return t;
    }

    public K getK() {
        return k;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
