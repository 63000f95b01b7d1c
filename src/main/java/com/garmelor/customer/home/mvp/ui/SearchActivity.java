/*
 * Activity that hosts a SearchSection in the activity_search layout, using BaseActivity's search
 * style instead of the white theme and setting no title.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.SearchSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls setSearchStyle where the sibling activities call setWhiteTheme.
        setSearchStyle();
    }

    @Override
    protected void addSections() {
        super.addSections();
        addSection(new SearchSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search;
    }
}
