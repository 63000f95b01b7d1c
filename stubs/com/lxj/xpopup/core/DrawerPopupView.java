/*
 * Stand-in for XPopup's drawer popup (com.lxj.xpopup.core.DrawerPopupView): full height along the
 * left or right edge of the screen, as wide as its layout.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.widget.PopupDrawerLayout;

public abstract class DrawerPopupView extends BasePopupView {

    private PopupDrawerLayout.Position position = PopupDrawerLayout.Position.Left;

    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    public DrawerPopupView setDrawerPosition(PopupDrawerLayout.Position position) {
        this.position = position;
        return this;
    }

    @Override
    protected FrameLayout.LayoutParams getPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                position == PopupDrawerLayout.Position.Right ? Gravity.RIGHT : Gravity.LEFT);
    }
}
