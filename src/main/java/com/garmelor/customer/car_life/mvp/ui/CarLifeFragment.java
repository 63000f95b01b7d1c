/*
 * Web fragment that hides its action bar and hosts a single CarLifeSection, passing itself as the
 * host; the content layout is the base class's, unchanged.
 */
package com.garmelor.customer.car_life.mvp.ui;

import android.view.View;

import com.garmelor.customer.car_life.mvp.section.CarLifeSection;
import com.garmelor.customer.webview.BaseWebFragment;

public class CarLifeFragment extends BaseWebFragment {


    @Override
    protected int setContentLayout() {
        return super.setContentLayout();
    }

    @Override
    protected void addSections() {
        getMyActionBar().setVisibility(View.GONE);
        addSection(new CarLifeSection(this));
    }
}
