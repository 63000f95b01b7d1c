/*
 * Declares the hourly-rental section with its view contract, but it binds no views and wires no
 * events.
 */
package com.garmelor.customer.use_car.mvp.section;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.use_car.mvp.presenter.RentOfHoursPresenter;
import com.garmelor.customer.use_car.mvp.view.RentOfHoursView;

/**
 * 租钟点车
 */
public class RentOfHoursSection extends BaseSection<RentOfHoursPresenter> implements RentOfHoursView {

    public RentOfHoursSection(Object source) {
        super(source);
    }

    @Override
    public RentOfHoursPresenter onCreatePresenter() {
        // Returns null, so this section is created without a presenter.
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }
}
