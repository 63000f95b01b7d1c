/*
 * Turns on auto-start in the constructor, so callers never start or stop flipping themselves. List
 * rows that are recycled in and out of view resume and pause automatically.
 */
package com.garmelor.basecore.widget.textviewfliper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ticker for list rows: it flips while attached to the window and stops when detached.
 */
public class TextViewFlipperAutoStartAndStop extends TextViewFlipper {

    public TextViewFlipperAutoStartAndStop(Context context) {
        this(context, null);
    }

    public TextViewFlipperAutoStartAndStop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewFlipper starts an auto-start flipper on attach and stops every flipper on detach.
        setAutoStart(true);
    }
}
