/*
 * Fragment that hides the base action bar and shows content from one TextViewSection in its own
 * layout.
 */
package com.garmelor.customer.home.mvp.view;

import android.view.View;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.TextViewSection;

public class TextViewFragment extends BaseFragment {
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_viewpage_text;
    }

    @Override
    protected void addSections() {
        // Hidden before the section is added, so this page shows no title bar.
        getMyActionBar().setVisibility(View.GONE);
        addSection(new TextViewSection(TextViewFragment.this));
    }
}
