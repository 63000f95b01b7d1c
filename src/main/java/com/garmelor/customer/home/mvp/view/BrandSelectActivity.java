/*
 * Screen that shows the activity_brand_select layout, hosts one BrandSelectSection built on
 * itself, and closes when its left layout is clicked.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.BrandSelectSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class BrandSelectActivity extends BaseActivity {

    private BrandSelectSection mBrandSelectSection;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_brand_select;
    }

    @Override
    protected void addSections() {
        mBrandSelectSection = new BrandSelectSection(this);
        addSection(mBrandSelectSection);
    }

    @Override
    public void onLeftLayoutClick() {
        // Closing the activity is the whole response to a left-layout click.
        finish();
    }
}
