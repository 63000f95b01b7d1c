/*
 * Car series screen that sets its title, then builds one CarSeriesSection on this activity and
 * adds it to the activity_car_series layout.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CarSeriesSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class CarSeriesActivity extends BaseActivity {

    private CarSeriesSection mCarSeriesSection;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_car_series;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.car_series));
        mCarSeriesSection = new CarSeriesSection(this);
        addSection(mCarSeriesSection);
    }
}
