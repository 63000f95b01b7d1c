/*
 * A BaseActivity whose content is layout_base_web, the layout holding the webView and the detail
 * header that BaseWebSection looks up.
 */
package com.garmelor.customer.webview;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * A screen that shows a web page; its web section is added by the subclass.
 */
public class BaseWebActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.layout_base_web;
    }
}
