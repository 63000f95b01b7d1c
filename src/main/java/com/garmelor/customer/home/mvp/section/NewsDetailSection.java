/*
 * Shows a news item in a bridge web view built by BaseWebSection. The title, URL and content go to
 * the base class and are also kept here. When initEvents runs, the base setup finishes first, the
 * detail info is hidden, and the URL and content are loaded.
 */
package com.garmelor.customer.home.mvp.section;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.garmelor.customer.home.mvp.presenter.NewsDetailPresenter;
import com.garmelor.customer.webview.BaseWebSection;

public class NewsDetailSection extends BaseWebSection<NewsDetailPresenter> {

    protected String mTitle;
    protected String mUrl;
    protected String mContent;

    public NewsDetailSection(Object object) {
        // Every value defaults to an empty string, so loading then depends on what load does with
        // an empty URL and content.
        this(object, "", "", "");
    }

    public NewsDetailSection(Object object, String title, String url, String content) {
        super(object, title, url, content);
        mTitle = title;
        mUrl = url;
        mContent = content;
    }

    @Override
    public NewsDetailPresenter onCreatePresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // The base event setup runs before initData so that the web view is ready before load is
        // called.
        super.initEvents();
        initData();
    }

    private void initData() {
        isShowDetailInfo(false);
        load(mUrl, mContent);
    }

    /**
     * Exposes the base class's web view so that code outside the section can reach the bridge.
     */
    public BridgeWebView getBridgeWebView() {
        return mBridgeWebView;
    }

}
