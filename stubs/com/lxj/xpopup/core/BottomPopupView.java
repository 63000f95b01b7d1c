/*
 * Stand-in for XPopup's bottom sheet popup (com.lxj.xpopup.core.BottomPopupView): full width along
 * the bottom of the screen, as tall as its layout.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Turns drag-to-dismiss on or off. This stand-in has no drag gesture, so the popup always
     * behaves as with false, the only value the app passes.
     */
    public void enableGesture(boolean enable) {
    }

    @Override
    protected FrameLayout.LayoutParams getPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
