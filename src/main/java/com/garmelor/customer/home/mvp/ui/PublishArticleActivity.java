/*
 * White-themed activity that shows the publish title and hosts a PublishArticleSection in the
 * activity_publish_article layout.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.PublishArticleSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class PublishArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        // The base sections are added first, then the title and this screen's own section.
        super.addSections();

        setTitle(getResources().getString(R.string.publish));
        addSection(new PublishArticleSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_publish_article;
    }
}
