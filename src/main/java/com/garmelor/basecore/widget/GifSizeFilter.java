package com.garmelor.basecore.widget;

import com.zhihu.matisse.filter.Filter;

/**
 * The image picker's size filter: GIFs smaller than minWidth x minHeight or larger than
 * maxSize bytes are not to be picked. The device's gallery that does the picking applies no
 * filters, so the limits are only kept.
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }
}
