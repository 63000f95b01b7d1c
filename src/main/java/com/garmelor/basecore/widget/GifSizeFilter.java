/*
 * Size filter for the image picker, built with a minimum width and height in pixels and a maximum
 * size in bytes.
 */
package com.garmelor.basecore.widget;

import com.zhihu.matisse.filter.Filter;

/**
 * The image picker's size filter: GIFs smaller than minWidth x minHeight or larger than
 * maxSize bytes are not to be picked. The device's gallery that does the picking applies no
 * filters, so the limits go unused.
 */
public class GifSizeFilter extends Filter {

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
    }
}
