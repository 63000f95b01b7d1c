/*
 * Uses the one-argument super constructor, so title and content stay null and only the URL can be
 * loaded.
 */
package com.garmelor.customer.webview;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.garmelor.basecore.mvp.IController;

/**
 * The web page at one URL, loaded once the section's events are set up.
 */
public class CommWebSection<P extends IController.IPresenter> extends BaseWebSection<P> {

    private String mUrl;

    public CommWebSection(Object host, String url) {
        super(host);
        mUrl = url;
    }

    @Override
    protected void initEvents() {
        // Runs after initViews, so mBridgeWebView is already set. The header is hidden, and an
        // empty URL leaves nothing loaded.
        super.initEvents();
        isShowDetailInfo(false);
        load(mUrl, mContent);
    }

    public BridgeWebView getBridgeWebView() {
        return mBridgeWebView;
    }
}
