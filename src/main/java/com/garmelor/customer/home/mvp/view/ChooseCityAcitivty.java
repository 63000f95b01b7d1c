/*
 * City selection screen that sets its title and hosts a ChooseCitySection on the
 * activity_choose_city layout.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.ChooseCitySection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class ChooseCityAcitivty extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.select_city));
        addSection(new ChooseCitySection(this));
    }
}
