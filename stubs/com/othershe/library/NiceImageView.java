/*
 * Stand-in for NiceImageView (com.othershe.library.NiceImageView): the app sets no attributes of
 * its own on it, so it is a plain ImageView.
 */
package com.othershe.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
