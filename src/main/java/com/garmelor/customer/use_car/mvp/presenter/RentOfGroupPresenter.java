/*
 * Presenter for group car rental, bound to a UseCarView; it adds nothing beyond the BasePresenter
 * constructor.
 */
package com.garmelor.customer.use_car.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.use_car.mvp.view.UseCarView;

/**
 * Description: 租车拼团 P层
 */
public class RentOfGroupPresenter extends BasePresenter<UseCarView> {
    public RentOfGroupPresenter(UseCarView view) {
        super(view);
    }
}
