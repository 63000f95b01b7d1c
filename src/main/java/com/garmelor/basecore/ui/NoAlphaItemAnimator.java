/*
 * Item animator that turns off change animations only, so insert, remove and move animations stay
 * as they are by default.
 */
package com.garmelor.basecore.ui;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator without the cross-fade of changed items: a changed item is rebound in place, so
 * updating a like or follow count does not make the row flash.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        // With change animations off, notifyItemChanged rebinds the same ViewHolder instead of
        // fading between an old copy and a new one.
        setSupportsChangeAnimations(false);
    }
}
