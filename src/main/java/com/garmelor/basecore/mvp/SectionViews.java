/*
 * Splits view lookup into the abstract findHostView, which BaseSection implements per host, and
 * findView, which casts the result to whatever type the caller assigns it to.
 */
package com.garmelor.basecore.mvp;

import android.view.View;

/**
 * The view look-up of BaseSection. It sits in a class without type parameters so that sections
 * extending the raw BaseSection still get findView's typed result.
 */
abstract class SectionViews {

    abstract View findHostView(int id);

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findHostView(id);
    }
}
