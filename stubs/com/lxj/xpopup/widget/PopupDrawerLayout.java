/*
 * Stand-in for XPopup's drawer (com.lxj.xpopup.widget.PopupDrawerLayout): only the side a drawer
 * popup opens from is used; DrawerPopupView places itself on that side.
 */
package com.lxj.xpopup.widget;

public final class PopupDrawerLayout {

    private PopupDrawerLayout() {
    }

    public enum Position {
        Left, Right
    }
}
