/*
 * Pairs any object with an integer item type, which a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library reads through getItemType to pick a row layout.
 */
package com.garmelor.customer.home.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemObjModel implements MultiItemEntity {
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_NEWS = 2;
    public static final int ITEM_TYPE_STAGGERED = 3;
    public static final int ITEM_TYPE_SELF_DRIVING = 4;
    public static final int ITEM_TYPE_TOURIST_FORUM = 5;

    private int itemType;
    /**
     * Untyped payload; readers cast it according to itemType, and a mismatched pair fails only at
     * that cast.
     */
    private Object obj;

    public MultiItemObjModel(int itemType, Object obj) {
        this.itemType=itemType;
        this.obj=obj;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObj() {
        return obj;
    }
}
