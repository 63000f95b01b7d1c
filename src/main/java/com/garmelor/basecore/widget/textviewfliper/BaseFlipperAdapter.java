/*
 * Contract for TextViewFlipper. getCount gives the number of items, and getView builds each one,
 * receiving the view previously shown at the same position for reuse.
 */
package com.garmelor.basecore.widget.textviewfliper;

import android.view.View;

/**
 * Supplies the items of a TextViewFlipper, in the manner of a list adapter.
 */
public abstract class BaseFlipperAdapter {

    public abstract int getCount();

    /**
     * @param convertView the view shown at this position before, or null; reuse it when given
     */
    public abstract View getView(View convertView, int position);
}
