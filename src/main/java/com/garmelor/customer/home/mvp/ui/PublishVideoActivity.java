/*
 * White-themed activity that shows the publish title and hosts a PublishVideoSection in the
 * activity_publish_video layout.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.PublishVideoSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class PublishVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected void addSections() {
        super.addSections();

        // Uses the same publish title string as the article screen, and only the section and
        // layout differ.
        setTitle(getResources().getString(R.string.publish));
        addSection(new PublishVideoSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_publish_video;
    }
}
