/*
 * Activity listing news headlines. The layout and one NewsListSection come through the base hooks,
 * and the title is set after super.onCreate.
 */
package com.garmelor.customer.home.mvp.view;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.NewsListSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class NewsListActivity extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base class has finished its onCreate setup.
        setTitle(getString(R.string.songche_headline));
    }

    @Override
    protected void addSections() {
        addSection(new NewsListSection(NewsListActivity.this));
    }
}
