/*
 * Web activity for a news item. onCreate copies title, url and content from the launching intent
 * before calling super, so the fields are already filled for any setup the base class does there.
 * addSections passes them to a NewsDetailSection. The back action steps back through the web
 * view's history before leaving the screen.
 */
package com.garmelor.customer.home.mvp.view;

import android.os.Bundle;

import com.garmelor.customer.home.mvp.section.NewsDetailSection;
import com.garmelor.customer.webview.BaseWebActivity;

public class NewsDetailActivity extends BaseWebActivity {
    protected String mTitle;
    protected String mUrl;
    protected String mContent;
    /**
     * Read by onLeftLayoutClick to reach the web view, so it must be set before the back action is
     * used.
     */
    private NewsDetailSection mSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mContent = getIntent().getStringExtra("content");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentLayout() {
        // Uses the layout from BaseWebActivity unchanged.
        return super.setContentLayout();
    }

    @Override
    protected void addSections() {
        mSection = new NewsDetailSection(NewsDetailActivity.this, mTitle, mUrl, mContent);
        addSection(mSection);
    }

    @Override
    public void onLeftLayoutClick() {
        // If the web view is null or has no history left, the base back action runs instead.
        if (mSection.getBridgeWebView() != null && mSection.getBridgeWebView().canGoBack()) {
            mSection.getBridgeWebView().goBack();
        } else {
            super.onLeftLayoutClick();
        }
    }
}
