/*
 * The abstract fragment counterpart of BaseWebActivity, using the same layout_base_web that
 * BaseWebSection expects.
 */
package com.garmelor.customer.webview;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;

/**
 * A page (tab or fragment) that shows a web page; its web section is added by the subclass.
 */
public abstract class BaseWebFragment extends BaseFragment {

    @Override
    protected int setContentLayout() {
        return R.layout.layout_base_web;
    }
}
