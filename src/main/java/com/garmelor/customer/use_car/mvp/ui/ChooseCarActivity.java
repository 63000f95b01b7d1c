/*
 * A thin host screen: it names its layout, sets the title and attaches a single ChooseCarSection,
 * which receives this activity and carries the screen's behaviour; the activity keeps no state.
 */
package com.garmelor.customer.use_car.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.use_car.mvp.section.ChooseCarSection;

/**
 * 选车: categories beside the car and company results, opened from the day rental (code 37).
 */
public class ChooseCarActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_choose_car;
    }

    @Override
    protected void addSections() {
        setTitle("选车");
        addSection(new ChooseCarSection(this));
    }
}
