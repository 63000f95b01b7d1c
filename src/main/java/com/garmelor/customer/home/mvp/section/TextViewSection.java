/*
 * Shows one text label filled from the host TextViewFragment's "name" argument. The section has no
 * events, and onCreatePresenter returns null, so it has no presenter.
 */
package com.garmelor.customer.home.mvp.section;

import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.TextViewFragment;

public class TextViewSection extends BaseSection {

    private TextViewFragment mSource;

    public TextViewSection(Object source) {
        super(source);
        // The source must be a TextViewFragment, or the cast throws.
        mSource = (TextViewFragment) source;
    }

    @Override
    protected void initViews() {
        TextView tvName = findView(R.id.tv_name);
        tvName.setText(mSource.getArguments().getString("name"));
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public IController.IPresenter onCreatePresenter() {
        return null;
    }
}
