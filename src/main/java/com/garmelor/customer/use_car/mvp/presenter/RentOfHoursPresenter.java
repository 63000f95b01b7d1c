/*
 * Presenter for hourly car rental, bound to a UseCarView; it adds nothing beyond the BasePresenter
 * constructor.
 */
package com.garmelor.customer.use_car.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.use_car.mvp.view.UseCarView;

/**
 * Description: 按小时租车 P层
 */
public class RentOfHoursPresenter extends BasePresenter<UseCarView> {
    public RentOfHoursPresenter(UseCarView view) {
        super(view);
    }
}
