/*
 * Finds its host's BridgeWebView, sets it up through WebViewJSTool and passes page-finished events
 * to onPageFinish for subclasses. initViews does the lookup and setup, so load and
 * isShowDetailInfo work only after it has run. Subclasses can call load from initEvents, as
 * CommWebSection does.
 */
package com.garmelor.customer.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.garmelor.basecore.mvp.BaseRxActivity;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;

/**
 * A web page in its host's layout (R.id.webView): loads a URL or inline HTML, with the title as
 * the screen title and as a detail header above the page.
 */
public abstract class BaseWebSection<P extends IController.IPresenter> extends BaseSection<P> {

    /**
     * Set only by the four-argument constructor, otherwise null.
     */
    protected String mContent;
    protected BridgeWebView mBridgeWebView;
    private String mTitle;
    private TextView mTvDetailInfo;

    public BaseWebSection(Object host) {
        super(host);
    }

    /**
     * The url is for the subclass to load.
     */
    public BaseWebSection(Object host, String title, String url, String content) {
        super(host);
        mTitle = title;
        mContent = content;
    }

    @Override
    public P onCreatePresenter() {
        // No presenter at this level.
        return null;
    }

    @Override
    protected void initViews() {
        mBridgeWebView = findView(R.id.webView);
        // Only the layouts of BaseWebActivity and BaseWebFragment have the detail header.
        mTvDetailInfo = findView(R.id.tv_detail_info);
        if (mTvDetailInfo != null) {
            mTvDetailInfo.setText(mTitle);
        }
        // The screen title changes only when the title is non-empty and getSource() is a
        // BaseRxActivity.
        if (!TextUtils.isEmpty(mTitle) && getSource() instanceof BaseRxActivity) {
            ((BaseRxActivity) getSource()).setTitle(mTitle);
        }
        // getContext() must be an Activity here, or the cast throws.
        WebViewJSTool jsTool = new WebViewJSTool((Activity) getContext());
        jsTool.setBridgeWebView(mBridgeWebView);
        jsTool.setWebViewSetting(mBridgeWebView);
        mBridgeWebView.setWebViewClient(new BridgeWebViewClient(mBridgeWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The super call comes first, so BridgeWebViewClient's own page-finished handling
                // runs before subclasses react.
                super.onPageFinished(view, url);
                onPageFinish(view, url);
            }
        });
    }

    @Override
    protected void initEvents() {
    }

    public void isShowDetailInfo(boolean show) {
        if (mTvDetailInfo != null) {
            mTvDetailInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The url when there is one, else the content as an HTML page.
     */
    public void load(String url, String content) {
        // A non-empty url wins over content. If both are empty nothing is loaded and the view
        // keeps what it had.
        if (!TextUtils.isEmpty(url)) {
            mBridgeWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            mBridgeWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    protected void onPageFinish(WebView webView, String url) {
    }
}
