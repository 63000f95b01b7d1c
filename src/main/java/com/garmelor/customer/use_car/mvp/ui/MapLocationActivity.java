/*
 * A thin host screen that names its layout, sets the title and attaches one MapLocationSection
 * with this activity as its host; the activity itself keeps no state.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.use_car.mvp.section.MapLocationSection;

/**
 * 取车地址: the current coordinates, opened from the day rental (code 40).
 */
public class MapLocationActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void addSections() {
        setTitle("取车地址");
        addSection(new MapLocationSection(this));
    }
}
