/*
 * Immutable holder of one colour resource id; @ColorRes lets lint reject a non-colour id passed to
 * the constructor.
 */
package com.garmelor.customer.home.mvp.model;

import android.support.annotation.ColorRes;

public class RxStatusBar {

    private int statusBarColorRes;

    public RxStatusBar(@ColorRes int statusBarColorRes) {
        this.statusBarColorRes = statusBarColorRes;
    }

    public int getStatusBarColorRes() {
        return statusBarColorRes;
    }
}
