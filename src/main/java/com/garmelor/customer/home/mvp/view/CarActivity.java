/*
 * Screen listing cars as either new or second-hand, chosen by the isNewcar intent extra, which
 * sets both the title and the CarSection mode.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CarSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class CarActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_car;
    }


    @Override
    protected void addSections() {
        // A missing extra defaults to true, so the new-car title and mode apply.
        boolean isNewcar = getIntent().getBooleanExtra("isNewcar", true);
        setTitle(isNewcar ? getString(R.string.new_car) : getString(R.string.second_hand_car));
        addSection(new CarSection(this, isNewcar));
    }

}
