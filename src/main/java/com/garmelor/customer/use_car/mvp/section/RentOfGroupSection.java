/*
 * Declares the group-rental section with its view contract, but it binds no views and wires no
 * events.
 */
package com.garmelor.customer.use_car.mvp.section;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.use_car.mvp.presenter.RentOfGroupPresenter;
import com.garmelor.customer.use_car.mvp.view.RentOfGroupView;

/**
 * 团车
 */
public class RentOfGroupSection extends BaseSection<RentOfGroupPresenter> implements RentOfGroupView {

    public RentOfGroupSection(Object source) {
        super(source);
    }

    @Override
    public RentOfGroupPresenter onCreatePresenter() {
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
