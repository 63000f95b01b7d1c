/*
 * Adds nothing to JzvdStd; its two constructors let it be created in code or inflated from XML.
 */
package com.garmelor.customer.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The short-video player: the standard player of the video library.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
