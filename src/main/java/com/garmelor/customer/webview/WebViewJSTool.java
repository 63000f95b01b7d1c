/*
 * Two independent setup steps on a BridgeWebView; the activity passed to the constructor is not
 * kept. BaseWebSection calls both, bridge first, before any page loads.
 */
package com.garmelor.customer.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

/**
 * Sets up a screen's BridgeWebView: the page's bridge messages and the settings the H5 pages and
 * the bundled PDF viewer need.
 */
public class WebViewJSTool {

    private BridgeWebView mBridgeWebView;

    public WebViewJSTool(Activity activity) {
    }

    /**
     * Messages from the page that name no handler are answered, so its callbacks run.
     */
    public void setBridgeWebView(BridgeWebView bridgeWebView) {
        mBridgeWebView = bridgeWebView;
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSetting(BridgeWebView bridgeWebView) {
        WebSettings settings = bridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays a page out at its own viewport width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // file:///android_asset/pdf/pdf.html fetches the PDF it is given from the network.
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // A plain WebChromeClient replaces whatever client was set on this view before.
        bridgeWebView.setWebChromeClient(new WebChromeClient());
    }
}
