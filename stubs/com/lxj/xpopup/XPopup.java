/*
 * Stand-in for the XPopup library (com.lxj.xpopup), old instance API: XPopup.get(context) holds one
 * popup, shows it in a dialog window and dismisses it again.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    private final Context context;
    private BasePopupView popupView;
    private Dialog dialog;

    private XPopup(Context context) {
        this.context = context;
    }

    public static XPopup get(Context context) {
        // Returns a new holder on every call, so dismiss() only closes what this holder showed;
        // the library's get gives one shared instance whose dismiss closes the popup on screen.
        return new XPopup(context);
    }

    public XPopup asCustom(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    /** A title, a message and cancel / confirm buttons; confirm tells the listener. */
    public XPopup asConfirm(String title, String content, final OnConfirmListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> listener.onConfirm())
                .create();
        return this;
    }

    /** A list of items; a tap closes the list and tells the listener the item's index and text. */
    public XPopup asBottomList(String title, final String[] items, final OnSelectListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> listener.onSelect(which, items[which]))
                .create();
        return this;
    }

    public void show() {
        if (popupView != null) {
            popupView.show();
        } else if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (popupView != null) {
            popupView.dismiss();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
