/*
 * Car model screen that sets its title and hosts a CarsModelSection on the activity_cars_model
 * layout, keeping no section reference of its own.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.CarsModelSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class CarsModelActivity extends BaseActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_cars_model;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.car_model));
        addSection(new CarsModelSection(this));
    }

}
